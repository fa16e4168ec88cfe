/*
 * Writes five views of IntroductionAndNameActivity into its fields from a root view and clears
 * them again in unbind. No click handlers are bound.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of IntroductionAndNameActivity from its layout, and clears them in unbind.
 */
public class IntroductionAndNameActivity_ViewBinding implements Unbinder {
  private IntroductionAndNameActivity target;

  @UiThread
  public IntroductionAndNameActivity_ViewBinding(IntroductionAndNameActivity target) {
    // The decor view is the search root, so this must run after the layout has been set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionAndNameActivity_ViewBinding(IntroductionAndNameActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the field, so the layout must
    // contain all five ids.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", EditText.class);
    target.mContent_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContent_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionAndNameActivity target = this.target;
    // The null target marks a binding that is already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTitle = null;
    target.mNum = null;
    target.mContentTv = null;
    target.mContent_layout = null;
  }
}
