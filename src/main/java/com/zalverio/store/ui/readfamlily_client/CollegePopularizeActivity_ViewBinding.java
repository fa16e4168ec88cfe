/*
 * Connects the activity's navigation bar and view pager fields to views found under a given root
 * view, and clears them again on unbind.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegePopularizeActivity_ViewBinding implements Unbinder {
  private CollegePopularizeActivity target;

  @UiThread
  public CollegePopularizeActivity_ViewBinding(CollegePopularizeActivity target) {
    // Uses the window's decor view as the root, so the views are found only once the activity's
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegePopularizeActivity_ViewBinding(CollegePopularizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegePopularizeActivity target = this.target;
    // A second call to unbind fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
  }
}
