package com.zalverio.store.ui.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;

/**
 * ButterKnife binding for OrderDetailListActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from order_act_detail_list.
 */
public class OrderDetailListActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private OrderDetailListActivity target;

  @UiThread
  public OrderDetailListActivity_ViewBinding(OrderDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailListActivity_ViewBinding(OrderDetailListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvGoodsCountOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_order_detail, "field 'mTvGoodsCountOrderDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodsCountOrderDetail = null;

    super.unbind();
  }
}
