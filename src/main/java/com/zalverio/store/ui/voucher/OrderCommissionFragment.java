/*
 * Lists the orders returned as a CommissionOrder for one order id, under a summary banner.
 * newInstance stores the id in the arguments. initMoreData registers an "empty" overlay and reads
 * the id back. Both pull-to-refresh and load-more then send the same request to
 * OderCommissionPresenterImpl. The presenter answers through onGetOrderListSuccess or
 * onGetOrderListError, which end loading and pick the "content", "empty" or "error" overlay; on
 * success the list is refilled and the banner text is updated. Tapping a row opens
 * OrderDetailActivity with that row's order id.
 */
package com.zalverio.store.ui.voucher;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.voucher.CommissionOrder;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleFragmentWithOutPage;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.voucher.adapter.OrderCommissionAdapter;
import com.zalverio.store.ui.voucher.contract.OderCommissionContract;
import com.zalverio.store.ui.voucher.presenter.OderCommissionPresenterImpl;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.ArrayList;
import java.util.List;

public class OrderCommissionFragment extends BasePtrStyleFragmentWithOutPage<OderCommissionContract.Presenter> implements OderCommissionContract.View {

    /**
     * This list is handed to the adapter in setUpDataAdapter and is refilled in place on each
     * success, never reassigned.
     */
    protected ArrayList<Order> mDataList = new ArrayList<>();

    private String mOrderId;
    @BindView(R.id.tv_tops)
    TextView mTv_tops;

    @BindView(R.id.ll_voucher_tops)
    View mLl_voucher_tops;

    public static OrderCommissionFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        OrderCommissionFragment fragment = new OrderCommissionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.order_frag_commission;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OderCommissionContract.Presenter onSetPresent() {
        return new OderCommissionPresenterImpl(this);
    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {
        return new OrderCommissionAdapter(mContext, mDataList, R.layout.item_oder_frg);
    }

    @Override
    public void initMoreData() {
        EmptyStatusView emptyStatusView = new EmptyStatusView(mContext);
        emptyStatusView.setIv_empty(R.mipmap.empty_status_order_book);
        emptyStatusView.setTv_empty_tips("当前暂无加成订单");
        addLayerView("empty", emptyStatusView);
        // getArguments() is non-null for instances made through newInstance, but the stored id
        // itself may be null.
        mOrderId = getArguments().getString("order_id");
    }

    @Override
    public void userRefresh() {
        presenter.GetCommissionOrder(mOrderId);
    }

    @Override
    public void onLoadMore() {
        // Load-more repeats the same unpaged request as a refresh, and each success replaces the
        // whole list instead of appending to it.
        presenter.GetCommissionOrder(mOrderId);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public void onItemClick(View view, int position) {

        Bundle bundle = new Bundle();
        // The click position is used directly as an index into mDataList, so it must be a valid
        // row index there.
        bundle.putString("order_id", mDataList.get(position).getOrder_id());
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onGetOrderListError() {
        // Loading is ended with the same arguments on both the error path and the success path,
        // before the overlay changes.
        completeLoad(true, true);
        showOverLay("error");

    }

    @Override
    public void onGetOrderListSuccess(CommissionOrder orderList) {
        completeLoad(true, true);
        List<Order> orders = orderList.order_list;
        // The string embeds order_number and rate, and only the percentage sits inside the font
        // tag. For example, rate 5 renders "5%" in #FF4300, and Html.fromHtml turns the tag into a
        // colored span.
        String mTextStr = "以下订单共" + orderList.order_number + "笔，均已加成<font color=\"#FF4300\">" + orderList.rate + "%</font>，最终结果以订单交易成功为准";
        mTv_tops.setText(Html.fromHtml(mTextStr));
        mDataList.clear();
        // If order_list is null, addAll throws a NullPointerException. An empty list leads to the
        // "empty" overlay below instead.
        mDataList.addAll(orders);
        mAdapter.notifyDataSetChanged();
        // The banner is shown on every success, even an empty one, and nothing here hides it again
        // on error.
        mLl_voucher_tops.setVisibility(View.VISIBLE);
        if (mDataList.isEmpty()) {
            showOverLay("empty");
        } else {
            showOverLay("content");
        }
    }
}
