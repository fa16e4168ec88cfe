package com.zalverio.store.ui.order;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

/**
 * ButterKnife binding for OrderListActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from act_orderlist.
 */
public class OrderListActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;

    super.unbind();
  }
}
