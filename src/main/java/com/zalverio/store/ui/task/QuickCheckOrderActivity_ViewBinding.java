/*
 * Looks up the navigation bar and ViewPager of QuickCheckOrderActivity by id, stores them in its
 * fields, and sets those fields back to null on unbind.
 */
package com.zalverio.store.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class QuickCheckOrderActivity_ViewBinding implements Unbinder {
  private QuickCheckOrderActivity target;

  @UiThread
  public QuickCheckOrderActivity_ViewBinding(QuickCheckOrderActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCheckOrderActivity_ViewBinding(QuickCheckOrderActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when a view with this id is missing
    // or has another type.
    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCheckOrderActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
  }
}
