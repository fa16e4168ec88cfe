/*
 * Search popup for orders that shows its results through an OrderAdapter using the order item
 * layout.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.ui.order.adapter.OrderAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class OrderSearchPopWindow extends BaseSearchPopWindow<Order> {

    public OrderSearchPopWindow(Context context) {
        super(context);
        // The hint tells users the field matches order number, username or phone number.
        mEt_search.setHint("订单号/用户名/手机号");
    }

    @Override
    protected CommonAdapter<Order> setUpAdapter(@NonNull List<Order> data) {
        return new OrderAdapter(mContext, data, R.layout.item_oder_frg);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {

    }
}
