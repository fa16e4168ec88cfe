/*
 * Binds the activity's three view fields to views looked up by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches a given root view. findRequiredViewAsType fails during binding if a view is missing or
 * has the wrong type, so a field is not left null.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeOrderDeliverDetailActivity_ViewBinding implements Unbinder{
  private CollegeOrderDeliverDetailActivity target;

  @UiThread
  public CollegeOrderDeliverDetailActivity_ViewBinding(CollegeOrderDeliverDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeOrderDeliverDetailActivity_ViewBinding(CollegeOrderDeliverDetailActivity target, View source) {
    this.target = target;

    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
    target.mTabLayoutSlidingOdrAct = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding_odr_act, "field 'mTabLayoutSlidingOdrAct'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOrderDeliverDetailActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
    target.mTabLayoutSlidingOdrAct = null;
  }
}
