/*
 * Shows one category of orders as a pull-to-refresh, paged list with a header of totals for
 * income, sales, members and orders. It borrows the host activity's presenter instead of making
 * its own, so the activity and this list share one presenter. A refresh asks that presenter for
 * the totals and for page 1, and a load-more asks for the next page index. Results come back
 * through onGetOrderListSuccess, onGetOrderListError and onGetStatictisNext. The last of these
 * needs the header views that initMoreData binds.
 */
package com.zalverio.store.ui.task.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.response.StatisticsTotalResponse;
import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.task.adapter.QuickOrderAdapter;
import com.zalverio.store.ui.task.contract.TaskOderQuickContract;
import com.zalverio.store.widget.EmptyStatusView;

public class TaskQuickOrderCategoryFragment extends BasePtrStyleLazyLoadFragment<Order, TaskOderQuickContract.Presenter, OrderListResponse> {

    /**
     * Header views, filled by bindViews from the inflated header layout; they stay null until
     * initMoreData runs.
     */
    private TextView mTv_income_num;
    private TextView mTv_sales_num;
    private TextView mTv_sale;
    private TextView mTv_reader_num;
    private TextView mTv_reader;
    private TextView mTv_order_num;
    private TextView mTv_order;

    /**
     * Stores the category under the CATEGORY_TYPE argument key, so the fragment itself is built
     * with the no-argument constructor.
     */
    public static TaskQuickOrderCategoryFragment newInstance(int categoryType) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", categoryType);
        TaskQuickOrderCategoryFragment fragment = new TaskQuickOrderCategoryFragment();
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
    public TaskOderQuickContract.Presenter onSetPresent() {
        // Casts the host activity's presenter, so a host holding any other presenter type makes
        // this throw ClassCastException.
        return (TaskOderQuickContract.Presenter) getBaseActivity().getPresenter();
    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {
        return new QuickOrderAdapter(mContext, mDataList, R.layout.item_quick_oder_frg);
    }

    @Override
    protected View setRecycleEmptyView() {
        return null;
    }

    @Override
    public void initMoreData() {
        isCache = false;
        EmptyStatusView emptyStatusView = new EmptyStatusView(mContext);
        emptyStatusView.setIv_empty(R.mipmap.empty_status_order);

        emptyStatusView.setTv_empty_tips("暂无相关订单");
        // Registers the empty-state view as a layer named "empty", with an order icon and a
        // no-orders tip.
        addLayerView("empty", emptyStatusView);

        // The content view is passed only to supply layout parameters; false keeps the header
        // detached so the adapter can place it.
        View inflate = LayoutInflater.from(mContext).inflate
                (R.layout.layout_task_quick_order_head, (ViewGroup) mContentView, false);
        bindViews(inflate);
        setShowEmpty(false);
        // The header becomes the first row of the list, above the orders.
        mRecyclerViewAdapter.addHeaderView(inflate);// add to first

    }

    private void bindViews(View inflate) {
        mTv_income_num = (TextView) inflate.findViewById(R.id.tv_income_num);
        mTv_sales_num = (TextView) inflate.findViewById(R.id.tv_sales_num);
        mTv_sale = (TextView) inflate.findViewById(R.id.tv_sale);
        mTv_reader_num = (TextView) inflate.findViewById(R.id.tv_reader_num);
        mTv_reader = (TextView) inflate.findViewById(R.id.tv_reader);
        mTv_order_num = (TextView) inflate.findViewById(R.id.tv_order_num);
        mTv_order = (TextView) inflate.findViewById(R.id.tv_order);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public void userRefresh() {
        // A refresh reloads both the header totals and the first page of orders, with page numbers
        // starting at 1.
        presenter.getOrderStatus();
        presenter.getOrderByStatus(mType, 1);
    }

    @Override
    public void onLoadMore() {
        // mNextPageIndex is inherited paging state, the page after the last one loaded.
        presenter.getOrderByStatus(mType, mNextPageIndex);
    }


    public void onGetOrderListSuccess(OrderListResponse response) {
        super.onGetDataSuccess(response);
    }

    public void onGetOrderListError() {
        super.onGetDataError();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Opens the detail screen for the tapped order, passing its id under the order_id key.
        bundle.putString("order_id", mDataList.get(position).getOrder_id());
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    protected void setEmptyView(int imgID, String content) {
        super.setEmptyView(imgID, content);
    }

    public void onGetStatictisNext(StatisticsTotalResponse statisticsNextResponse) {
        // Writes the four totals into the header; calling this before initMoreData has bound the
        // header throws NullPointerException.
        mTv_income_num.setText(statisticsNextResponse.total_incomes);
        mTv_sales_num.setText(statisticsNextResponse.total_sales);
        mTv_reader_num.setText(statisticsNextResponse.total_members);
        mTv_order_num.setText(statisticsNextResponse.total_orders);
    }
}
