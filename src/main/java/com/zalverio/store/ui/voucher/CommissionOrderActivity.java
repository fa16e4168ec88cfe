/*
 * Hosts a one-page ViewPager that shows a single OrderCommissionFragment for the order id passed
 * in the launching intent. initData reads the "order_id" extra, builds a one-element fragment list
 * and a matching title list, and hands both to an OderCommissionFrgAdapter set on the pager. The
 * fragment then loads and shows the data itself. The activity also implements the category-click,
 * pop-up dismiss and search-window listener interfaces; here those callbacks do nothing, except
 * onDismiss, which calls an empty helper.
 */
package com.zalverio.store.ui.voucher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Order;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.order.contract.OderMainContract;
import com.zalverio.store.ui.voucher.adapter.OderCommissionFrgAdapter;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.OrderCategoryPopWindow;
import com.zalverio.store.widget.popup.impl.OrderPtrSearchRePopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommissionOrderActivity extends UBaseActivity<OderMainContract.Presenter> implements OrderCategoryPopWindow.CategoryClickListener
        , PopupWindow.OnDismissListener, BasePtrSearchPopViewWindow.SearchWindowListener<Order> {

    @Deprecated
    private OrderCategoryPopWindow mCategoryPopWindow;
    private OrderPtrSearchRePopWindow mSearchPopWindow;
    private OderCommissionFrgAdapter mAdapter;
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;
    private ArrayList<OrderCommissionFragment> mFragments;
    private List<String> mAdapterTitles;

    @Override
    public int onSetLayoutId() {
        return R.layout.oder_act_commission;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OderMainContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {

        // getStringExtra returns null when the extra is absent, and that null is passed on into
        // the fragment's arguments.
        String mOrderId = getIntent().getStringExtra("order_id");

        mFragments = new ArrayList<>();
        // newInstance keeps the id in the fragment's arguments Bundle, so it is still there if the
        // FragmentManager recreates the fragment.
        mFragments.add(OrderCommissionFragment.newInstance(mOrderId));

        // Titles stay index-aligned with mFragments, one title per page, and both lists go to the
        // adapter together.
        mAdapterTitles = new ArrayList<>(1);
        mAdapterTitles.add("已加成订单");

        // mViewpagerOdrActMain must already be bound by the view binding before initData runs, or
        // setAdapter fails with a NullPointerException.
        mAdapter = new OderCommissionFrgAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpagerOdrActMain.setAdapter(mAdapter);
    }

    @Override
    public void bindEvent() {
    }

    private void createSearchPopWindow() {
        // Registering this activity as the listener routes the window's refresh, load-more and
        // item-click callbacks to the methods below.
        mSearchPopWindow = new OrderPtrSearchRePopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
    }


    @Override
    public void setOnItemClickListener(View view, int position, Order items) {
    }


    @Override
    public void onDismiss() {
        // Any pop-up registered with this listener ends up here on close and passes false to the
        // arrow helper.
        showArrowAnimation(false);
    }

    private void showArrowAnimation(boolean isShow) {
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
    }
}
