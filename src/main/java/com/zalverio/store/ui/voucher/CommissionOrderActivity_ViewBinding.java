/*
 * Wires CommissionOrderActivity's two @BindView fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. unbind nulls both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.zalverio.store.ui.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CommissionOrderActivity_ViewBinding implements Unbinder {
  private CommissionOrderActivity target;

  @UiThread
  public CommissionOrderActivity_ViewBinding(CommissionOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionOrderActivity_ViewBinding(CommissionOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the layout or the view is of another type.
    target.mNavigationBarView = Utils.findRequiredViewAsType(source, R.id.nvb_order_act_main, "field 'mNavigationBarView'", NavigationBarView.class);
    target.mViewpagerOdrActMain = Utils.findRequiredViewAsType(source, R.id.viewpager_odr_act_main, "field 'mViewpagerOdrActMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBarView = null;
    target.mViewpagerOdrActMain = null;
  }
}
