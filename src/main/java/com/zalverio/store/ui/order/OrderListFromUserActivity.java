/*
 * Lists one user's orders, taking the user id as a string extra and paging through the presenter
 * with mNextPageIndex on both refresh and load-more. Presenter results are passed straight to the
 * base class's success and error handlers. A row click opens OrderDetailActivity, while the
 * adapter's button callback opens either the detail or the deliver-detail screen, depending on its
 * isToDeliver flag.
 */
package com.zalverio.store.ui.order;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.order.adapter.OrderCategoryAdapter;
import com.zalverio.store.ui.order.contract.OrderListFromUserContract;
import com.zalverio.store.ui.order.presenter.OrderListFromUserPresenterImpl;

public class OrderListFromUserActivity extends BasePtrStyleActivity<Order, OrderListFromUserContract.Presenter, OrderListResponse>
        implements OrderListFromUserContract.View, OrderCategoryAdapter.OrderAdapterListener {

    /**
     * Parsed once in initMoreData and reused for every page request.
     */
    private int mUserId;

    @Override
    public void initMoreData() {
        String user_id =  getIntent().getStringExtra("it_user_id");
        // Integer.parseInt throws NumberFormatException when the extra is missing (null) or not
        // numeric, so a numeric it_user_id is required.
        mUserId =Integer.parseInt(user_id);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {
        // This activity is registered as the adapter's listener, so button clicks in rows arrive
        // at onBtnClickListener.
        OrderCategoryAdapter fromUserAdapter = new OrderCategoryAdapter(mContext, mDataList, R.layout.item_oder_frg);
        fromUserAdapter.setListener(this);
        return  fromUserAdapter;
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more make the same call; which page is fetched depends only on
        // mNextPageIndex.
        presenter.getOrderByUserId(mUserId, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getOrderByUserId(mUserId, mNextPageIndex);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.order_act_list_user;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderListFromUserContract.Presenter onSetPresent() {
        return new OrderListFromUserPresenterImpl(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Here the position indexes mDataList directly.
        bundle.putString("order_id",mDataList.get(position).getOrder_id());
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onGetOrderError() {
        onGetDataError();
    }

    @Override
    public void onGetOrderSuccess(OrderListResponse orderListResponse) {
        onGetDataSuccess(orderListResponse);
    }

    @Override
    public void onBtnClickListener(View view, boolean isToDeliver, Order orderData) {
        Bundle bundle;
        // Both branches pass the same order_id bundle and differ only in the target screen: false
        // opens the detail, true opens the deliver detail.
        if(!isToDeliver) {
            bundle = new Bundle();
            bundle.putString("order_id",orderData.getOrder_id());
            turnToAct(OrderDetailActivity.class, bundle);
        }else{
            bundle = new Bundle();
            bundle.putString("order_id",orderData.getOrder_id());
            turnToAct(OrderDeliverDetailActivity.class, bundle);
        }
    }
}
