/*
 * Looks up the tab strip, navigation bar and pager in the fragment's inflated root view by id and
 * stores them in the fragment's fields. unbind nulls the same three fields and may run only once
 * per binding object.
 */
package com.zalverio.store.ui.activities;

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
 * Assigns ActivitiesMainFragment's tab strip, title bar and pager and clears them again in unbind.
 */
public class ActivitiesMainFragment_ViewBinding implements Unbinder {
  private ActivitiesMainFragment target;

  @UiThread
  public ActivitiesMainFragment_ViewBinding(ActivitiesMainFragment target, View source) {
    this.target = target;

    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesMainFragment target = this.target;
    // The guard runs before anything is cleared, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSliding = null;
    target.mNbv = null;
    target.mViewpager = null;
  }
}
