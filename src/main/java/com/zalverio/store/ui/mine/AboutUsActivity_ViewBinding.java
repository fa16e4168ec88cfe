package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of AboutUsActivity from its layout, and clears them in unbind.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the expected type.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLlPublicNum = Utils.findRequiredViewAsType(source, R.id.ll_public_num, "field 'mLlPublicNum'", LinearLayout.class);
    target.mTvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'mTvWebsite'", TextView.class);
    target.mLlToWebsite = Utils.findRequiredViewAsType(source, R.id.ll_to_website, "field 'mLlToWebsite'", LinearLayout.class);
    target.mTvPublicNum = Utils.findRequiredViewAsType(source, R.id.tv_public_num, "field 'mTvPublicNum'", TextView.class);
    target.mTvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'mTvCopyRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTvVersion = null;
    target.mLlPublicNum = null;
    target.mTvWebsite = null;
    target.mLlToWebsite = null;
    target.mTvPublicNum = null;
    target.mTvCopyRight = null;
  }
}
