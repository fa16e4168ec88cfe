/*
 * Configures a pull-to-refresh search popup over college reward orders. It shares the order item
 * and response types of the plain college-order popup, but its hint lists order number, user name
 * and phone. Results are shown by a reward-order adapter with no countdown listener. The
 * bindEvents and dismiss overrides only delegate to the base class.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeRewardOrderAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class CollegeRewardOrderPtrSearchRePopWindow extends BasePtrSearchPopViewWindow<CollegeOrder, CollegeOrderResponse> {
    public CollegeRewardOrderPtrSearchRePopWindow(Context mContext) {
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
    protected CommonAdapter<CollegeOrder> setUpAdapter(List<CollegeOrder> collegeOrders) {
        return new CollegeRewardOrderAdapter(mContext, collegeOrders);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
