/*
 * Binds the navigation bar, the ViewPager and the sliding tab layout of CollegeOrderMainActivity
 * by id through ButterKnife, and clears them on unbind. Each lookup throws at bind time if its id
 * is missing or its class does not match. The decor-view constructor needs the content view to be
 * set first.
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

public class CollegeOrderMainActivity_ViewBinding implements Unbinder {
  private CollegeOrderMainActivity target;

  @UiThread
  public CollegeOrderMainActivity_ViewBinding(CollegeOrderMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeOrderMainActivity_ViewBinding(CollegeOrderMainActivity target, View source) {
    this.target = target;

    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
    target.mTabLayoutSlidingOdrAct = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding_odr_act, "field 'mTabLayoutSlidingOdrAct'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeOrderMainActivity target = this.target;
    // A second unbind throws here; a first unbind nulls the held activity and all three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
    target.mTabLayoutSlidingOdrAct = null;
  }
}
