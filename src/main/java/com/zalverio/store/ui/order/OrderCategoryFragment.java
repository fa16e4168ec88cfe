/*
 * Shows one category of orders as a paged pull-to-refresh list, optionally restricted to a time
 * range. The factories store the category in the arguments, and the range variant also stores a
 * flag and both bounds. initMoreData reads these back and registers an empty-state view. Refresh
 * requests page 1 and load-more requests mNextPageIndex through the presenter shared with the host
 * activity. Results are handed back to the base class, and tapping a row opens OrderDetailActivity
 * with that order's id.
 */
package com.zalverio.store.ui.order;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.order.adapter.OrderCategoryAdapter;
import com.zalverio.store.ui.order.contract.OderMainContract;
import com.zalverio.store.widget.EmptyStatusView;

public class OrderCategoryFragment extends BasePtrStyleLazyLoadFragment<Order, OderMainContract.Presenter, OrderListResponse> {
    private boolean isToday;
    private String beginTime;
    private String endTime;

    /**
     * Without a range, "it_order_today" is absent, so initMoreData reads it as false and the
     * two-argument presenter call is used.
     */
    public static OrderCategoryFragment newInstance(int categoryType) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        OrderCategoryFragment fragment = new OrderCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static OrderCategoryFragment newInstance(int categoryType, String beginTime, String endTime) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        // The true flag makes userRefresh and onLoadMore pass beginTime and endTime to the
        // presenter.
        args.putBoolean("it_order_today", true);
        args.putString("beginTime", beginTime);
        args.putString("endTime", endTime);
        OrderCategoryFragment fragment = new OrderCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.order_frag_category;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OderMainContract.Presenter onSetPresent() {
        // No presenter is created here: the host activity's presenter is reused, so the host must
        // supply an OderMainContract.Presenter or the cast throws.
        return (OderMainContract.Presenter) getBaseActivity().getPresenter();
    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {
        return new OrderCategoryAdapter(mContext, mDataList, R.layout.item_oder_frg);
    }

    @Override
    protected View setRecycleEmptyView() {
        return null;
    }

    @Override
    public void initMoreData() {
        isCache = true;
        EmptyStatusView emptyStatusView = new EmptyStatusView(mContext);
        emptyStatusView.setIv_empty(R.mipmap.empty_status_order);
        emptyStatusView.setTv_empty_tips("暂无相关订单");
        // The empty-state layer is registered under the key "empty" with an order image and a
        // no-orders tip.
        addLayerView("empty", emptyStatusView);
        Bundle arguments = getArguments();
        // getArguments returns null for a fragment not built through newInstance, so the arguments
        // are a precondition here.
        isToday = arguments.getBoolean("it_order_today", false);
        if (isToday) {
            beginTime = arguments.getString("beginTime");
            endTime = arguments.getString("endTime");
        }
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public void userRefresh() {
        if (isToday) {
            // Refresh always restarts from page 1; paging beyond that is left to onLoadMore.
            presenter.getOrderByStatus(mType, 1, beginTime, endTime);
        } else {
            presenter.getOrderByStatus(mType, 1);
        }

    }

    @Override
    public void onLoadMore() {
        if (isToday) {
            presenter.getOrderByStatus(mType, mNextPageIndex, beginTime, endTime);
        } else {
            presenter.getOrderByStatus(mType, mNextPageIndex);
        }
    }

    /**
     * Forwards the presenter's result to the base class handlers, which own the list and paging
     * state.
     */
    public void onGetOrderListSuccess(OrderListResponse orderListResponse) {
        super.onGetDataSuccess(orderListResponse);
    }

    public void onGetOrderListError() {
        super.onGetDataError();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes mDataList, the same list handed to the adapter, so the row and the
        // order stay aligned.
        bundle.putString("order_id", mDataList.get(position).getOrder_id());
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    protected void setEmptyView(int imgID, String content) {
        super.setEmptyView(imgID, content);
    }
}
