/*
 * Configures a pull-to-refresh search popup for college orders by filling in the base window's
 * hooks: the empty-result view, the search-bar hint and the list adapter. The adapter it builds
 * has a countdown listener that redraws one row when its timer ends. Dismissing the popup also
 * tells that adapter to tear itself down.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOrderCategoryAdapter;
import com.zalverio.store.ui.readfamlily_client.helper.CountTimerHelper;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class CollegeOrderPtrSearchRePopWindow extends BasePtrSearchPopViewWindow<CollegeOrder, CollegeOrderResponse> {
    public CollegeOrderPtrSearchRePopWindow(Context mContext) {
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
        return "订单号/商品名称";
    }

    @Override
    protected CommonAdapter<CollegeOrder> setUpAdapter(List<CollegeOrder> collegeOrders) {
        CollegeOrderCategoryAdapter collegeOrderCategoryAdapter = new CollegeOrderCategoryAdapter(mContext, collegeOrders);
        // When a row's countdown ends, only that row is redrawn. The position is reduced by one
        // before it is used as the mAdapter index, and false is passed as the change payload.
        collegeOrderCategoryAdapter.setListener(new CountTimerHelper.CountListener() {
            @Override
            public void onCountFinish(int position) {
                mAdapter.notifyItemChanged(position - 1, false);
            }
        });
        return collegeOrderCategoryAdapter;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The instanceof check also fails on null, so onDestroy runs only when the current adapter
        // is the countdown-aware one, and only after the base dismissal.
        if (mAdapter != null && mAdapter instanceof CollegeOrderCategoryAdapter) {
            ((CollegeOrderCategoryAdapter) mAdapter).onDestroy();
        }

    }
}
