/*
 * Looks up the three views of CollegeStudentMainActivity's layout by id and stores them in its
 * fields, then clears them again in unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType throws if an id is missing or the view has another
 * type.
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

public class CollegeStudentMainActivity_ViewBinding implements Unbinder {
  private CollegeStudentMainActivity target;

  @UiThread
  public CollegeStudentMainActivity_ViewBinding(CollegeStudentMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeStudentMainActivity_ViewBinding(CollegeStudentMainActivity target, View source) {
    this.target = target;

    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
    target.mTabLayoutSlidingOdrAct = Utils.findRequiredViewAsType(source, R.id.tab_layout_sliding_odr_act, "field 'mTabLayoutSlidingOdrAct'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeStudentMainActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
    target.mTabLayoutSlidingOdrAct = null;
  }
}
