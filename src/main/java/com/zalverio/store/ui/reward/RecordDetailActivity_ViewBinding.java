package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of RecordDetailActivity from its layout, and clears them in unbind.
 */
public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the expected type.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTabSliding = null;
    target.mViewpager = null;
  }
}
