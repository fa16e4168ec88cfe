/*
 * Binds the fragment's two banner views on top of the base-class bindings. The constructor lets
 * the parent binding run first and then fills mTv_tops and mLl_voucher_tops. unbind clears these
 * two fields and the target, then calls super.unbind so the parent releases its own fields.
 */
package com.zalverio.store.ui.voucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleFragmentWithOutPage_ViewBinding;

public class OrderCommissionFragment_ViewBinding extends BasePtrStyleFragmentWithOutPage_ViewBinding {
  private OrderCommissionFragment target;

  @UiThread
  public OrderCommissionFragment_ViewBinding(OrderCommissionFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTv_tops = Utils.findRequiredViewAsType(source, R.id.tv_tops, "field 'mTv_tops'", TextView.class);
    // The untyped findRequiredView is used because the field is a plain View, so any view type
    // with this id is accepted.
    target.mLl_voucher_tops = Utils.findRequiredView(source, R.id.ll_voucher_tops, "field 'mLl_voucher_tops'");
  }

  @Override
  public void unbind() {
    OrderCommissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_tops = null;
    target.mLl_voucher_tops = null;

    super.unbind();
  }
}
