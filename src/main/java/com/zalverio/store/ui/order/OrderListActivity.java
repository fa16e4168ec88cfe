/*
 * Shows a paged, pull-to-refresh list of orders and opens OrderDetailActivity when a row is
 * clicked. The base activity drives the flow: initMoreData reads the goods id from the intent,
 * then userRefresh and onLoadMore both pass the same fixed query values plus mNextPageIndex to the
 * presenter. The presenter's success or failure callback hands the result back to the base class,
 * which updates the list. initView also adjusts the empty-state view and hides its action button.
 */
package com.zalverio.store.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.order.contract.OrderListContract;
import com.zalverio.store.ui.order.presenter.OrderListPresenterImpl;
import com.zalverio.store.ui.reward.adapter.OrderListAdapter;
import com.zalverio.store.ui.reward.adapter.RewardAdapter;
import com.zalverio.store.widget.NavigationBarView;

public class OrderListActivity extends BasePtrStyleActivity<Order, OrderListContract.Presenter, OrderListResponse>
        implements OrderListContract.View{

    /**
     * These query values are sent unchanged, as strings, with every request; only goods_id is
     * assigned later, in initMoreData, and the rest stay as initialised here.
     */
    String q = null;
    String begin_time = null;
    String end_time = null;
    String order_status = "4";
    String per_page = "10";
    String user_id = null;
    String goods_id = null;
    private OrderListAdapter mAdapter;
  @BindView(R.id.nbv) NavigationBarView mNbv;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_orderlist;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OrderListContract.Presenter onSetPresent() {
        return new OrderListPresenterImpl(this);
    }


    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();

    }
    /**
     * The key view is looked up only after setEmptyView has run, and its go_bt button is hidden so
     * the empty state shows just the image and text.
     */
    private void setOverlayoutEmptyView() {

        setEmptyView(R.mipmap.empty_status_withdraw_consumption,"您还没有订单记录");
        View include = getKeyView("empty");
        Button go_bt = (Button)include.findViewById(R.id.go_bt);
        go_bt.setVisibility(View.GONE);
    }
    @Override
    public void initMoreData() {
        // A missing it_goods_id extra leaves goods_id null, and it is then sent as null in each
        // request.
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("it_goods_id");
        // Registers this activity as the retry callback with the base class.
        setOnRetryCallback(this);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public CommonAdapter<Order> setUpDataAdapter() {
        mAdapter = new OrderListAdapter(this,mDataList);
        mAdapter.setClick(new RewardAdapter.MyClickListener() {
            @Override
            public void myOnClick(Integer position, View v) {
                Intent intent = new Intent(OrderListActivity.this,OrderDetailActivity.class);
                // The click position is one ahead of the mDataList index, so position 1 opens the
                // first loaded order.
                intent.putExtra("order_id",mDataList.get(position-1).getOrder_id());
                startActivity(intent);

            }
        });

        return mAdapter;
    }


    @Override
    public void onItemClick(View view, int position) {

    }
    @Override
    public void userRefresh() {
        // Refresh and load-more send identical requests; only mNextPageIndex, which the base class
        // maintains, decides which page comes back.
        presenter.getOrders(q,begin_time,end_time,order_status,String.valueOf(mNextPageIndex),per_page,user_id,goods_id);
    }

    @Override
    public void onLoadMore() {
        presenter.getOrders(q,begin_time,end_time,order_status,String.valueOf(mNextPageIndex),per_page,user_id,goods_id);
    }

    @Override
    public void getOrdersSuccess(OrderListResponse result) {
        super.onGetDataSuccess(result);
    }

    /**
     * The exception is not inspected; every failure goes through the same base-class error
     * handling.
     */
    @Override
    public void getOrdersFail(Exception e) {
        super.onGetDataError();

    }
}
