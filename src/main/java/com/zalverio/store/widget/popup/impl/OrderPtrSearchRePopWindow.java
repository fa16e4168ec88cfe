/*
 * Configures a pull-to-refresh search popup for store orders from OrderListResponse. It sets an
 * orders-not-found empty state and an order-number/user-name/phone hint. Results are rendered by
 * OrderCategoryAdapter using the order-item layout passed in explicitly.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.order.adapter.OrderCategoryAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class OrderPtrSearchRePopWindow extends BasePtrSearchPopViewWindow<Order, OrderListResponse> {
    public OrderPtrSearchRePopWindow(Context mContext) {
        super(mContext);
    }


    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关的订单");
        empty_layout_order_search.setIv_empty(R.mipmap.pic_zalverio5);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "订单号/用户名/手机号";
    }

    @Override
    protected CommonAdapter<Order> setUpAdapter(List<Order> orders) {
        return new OrderCategoryAdapter(mContext, orders, R.layout.item_oder_frg);
    }

}
