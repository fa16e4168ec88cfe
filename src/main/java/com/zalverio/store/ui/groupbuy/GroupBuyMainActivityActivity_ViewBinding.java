/*
 * Binds the three views of GroupBuyMainActivityActivity by id and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.zalverio.store.ui.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class GroupBuyMainActivityActivity_ViewBinding implements Unbinder {
  private GroupBuyMainActivityActivity target;

  @UiThread
  public GroupBuyMainActivityActivity_ViewBinding(GroupBuyMainActivityActivity target) {
    // Uses the window's decor view as the root in which the bound ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyMainActivityActivity_ViewBinding(GroupBuyMainActivityActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mNvbGroupActMain = Utils.findRequiredViewAsType(source, R.id.nvb_group_act_main, "field 'mNvbGroupActMain'", NavigationBarView.class);
    target.mTabLayoutSlidingGroupActMain = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding_group_act_main, "field 'mTabLayoutSlidingGroupActMain'", SlidingTabLayout.class);
    target.mViewpagerGroupActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_group_act_main, "field 'mViewpagerGroupActMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyMainActivityActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvbGroupActMain = null;
    target.mTabLayoutSlidingGroupActMain = null;
    target.mViewpagerGroupActMain = null;
  }
}
