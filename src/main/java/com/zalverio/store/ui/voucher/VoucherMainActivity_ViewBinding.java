/*
 * Looks up VoucherMainActivity's four @BindView views by id, assigns them to its fields, and
 * clears them in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set. unbind nulls the stored target first, so a second
 * call throws IllegalStateException rather than clearing again.
 */
package com.zalverio.store.ui.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class VoucherMainActivity_ViewBinding implements Unbinder {
  private VoucherMainActivity target;

  @UiThread
  public VoucherMainActivity_ViewBinding(VoucherMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherMainActivity_ViewBinding(VoucherMainActivity target, View source) {
    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTabSliding = Utils.findRequiredViewAsType(source, R.id.tab_sliding, "field 'mTabSliding'", SlidingTabLayout.class);
    // The view is typed as LinearLayout here; if the layout gives this id to another view type,
    // the lookup throws an exception that names mLl_voucher_tops.
    target.mLl_voucher_tops = Utils.findRequiredViewAsType(source, R.id.ll_voucher_tops, "field 'mLl_voucher_tops'", LinearLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTabSliding = null;
    target.mLl_voucher_tops = null;
    target.mViewpager = null;
  }
}
