/*
 * Shows the goods of one order in a list without paging, using its own OrderGoodsPresenterImpl.
 * The order id comes from the "order_id" argument. A refresh starts 300 ms after events are bound.
 * Both refresh and load-more fetch the whole goods list again, and each response replaces
 * mDataList.
 */
package com.zalverio.store.ui.readfamlily_client.frag;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.Goods;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleFragmentWithOutPage;
import com.zalverio.store.ui.readfamlily_client.adapter.OrderGoodsAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.OrderGoodsContract;
import com.zalverio.store.ui.readfamlily_client.presenter.OrderGoodsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsFragment extends BasePtrStyleFragmentWithOutPage<OrderGoodsContract.Presenter>
        implements OrderGoodsContract.View {

    /**
     * The adapter is built on this list, so onGetDataSuccess refills it in place.
     */
    protected ArrayList<Goods> mDataList = new ArrayList<>();

    private String mOrderId;

    public static OrderGoodsFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        OrderGoodsFragment fragment = new OrderGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initMoreData() {
        setEmptyView();
        mOrderId = getArguments().getString("order_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setEmptyView() {
    }

    @Override
    public void bindMoreEvent() {
        // The refresh starts 300 ms later, and the field is checked again inside the task in case
        // the view is gone by then.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);

    }

    @Override
    public CommonAdapter<Goods> setUpDataAdapter() {
        return new OrderGoodsAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        presenter.getUserGoods(mOrderId);
    }

    @Override
    public void onLoadMore() {
        // No page index is sent, so load-more asks for the same full list as a refresh.
        presenter.getUserGoods(mOrderId);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.message_frg_category;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderGoodsContract.Presenter onSetPresent() {
        return new OrderGoodsPresenterImpl(this);
    }

    @Override
    public void onItemClick(View view, int positin) {

    }

    @Override
    public void onGetDataSuccess(OrderGoodsResponse orderGoodsResponse) {
        // Ends the loading state first, then clears the list before adding the items, so a
        // repeated fetch does not duplicate rows.
        completeLoad(true, true);
        List<Goods> goods = orderGoodsResponse.getItems();
        mDataList.clear();
        mDataList.addAll(goods);
        mAdapter.notifyDataSetChanged();
    }
}
