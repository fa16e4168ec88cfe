/*
 * Hosts six order-category fragments in a ViewPager linked to a sliding tab strip, plus a search
 * popup opened from the navigation bar's right button. initData reads an intent flag and builds
 * the fragments either limited to today's date range or unbounded, then titles the tabs from a
 * string-array resource. List results from the presenter carry a tab position and are routed to
 * the fragment at that index. Search results go to the popup if one has been created, and search
 * requests reuse today's range when the flag is set.
 */
package com.zalverio.store.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.base.basesdk.data.response.orderResponse.Order;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.order.adapter.OderMainAdapter;
import com.zalverio.store.ui.order.contract.OderMainContract;
import com.zalverio.store.ui.order.presenter.OderMainPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.OrderCategoryPopWindow;
import com.zalverio.store.widget.popup.impl.OrderPtrSearchRePopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class OrderMainActivity extends UBaseActivity<OderMainContract.Presenter>
        implements OderMainContract.View, OrderCategoryPopWindow.CategoryClickListener,
        PopupWindow.OnDismissListener,
        BasePtrSearchPopViewWindow.SearchWindowListener<Order> {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.tab_layout_sliding_odr_act)
    SlidingTabLayout mTabLayoutSlidingOdrAct;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;
    private OderMainAdapter mAdapter;
    private List<String> mAdapterTitles;
    /**
     * Each fragment's list index equals its page and tab position, and the presenter callbacks
     * rely on this to pick the target fragment.
     */
    private ArrayList<OrderCategoryFragment> mFragments;
    /**
     * 订单分类弹出窗口
     */
    @Deprecated
    private OrderCategoryPopWindow mCategoryPopWindow;

    /**
     * 订单搜索弹出窗口
     */
    private OrderPtrSearchRePopWindow mSearchPopWindow;
    /**
     * Set once in initData; beginTime and endTime stay null unless isToday is true.
     */
    private boolean isToday;
    private String beginTime;
    private String endTime;

    @Override
    public int onSetLayoutId() {
        return R.layout.oder_act_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public OderMainContract.Presenter onSetPresent() {
        return new OderMainPresenterImpl(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        isToday = intent.getBooleanExtra("it_order_today", false);
        if (isToday) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so month index 2 becomes 3; values are not
            // zero-padded, giving strings like "year-3-5".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            beginTime = year + "-" + month + "-" + day;
            // Begin and end are the same day string, so the range covers today only.
            endTime = year + "-" + month + "-" + day;
            mFragments = new ArrayList<>();
            mFragments.add(OrderCategoryFragment.newInstance(0, beginTime, endTime));
            mFragments.add(OrderCategoryFragment.newInstance(1, beginTime, endTime));
            mFragments.add(OrderCategoryFragment.newInstance(2, beginTime, endTime));
            mFragments.add(OrderCategoryFragment.newInstance(3, beginTime, endTime));
            mFragments.add(OrderCategoryFragment.newInstance(4, beginTime, endTime));
            mFragments.add(OrderCategoryFragment.newInstance(5, beginTime, endTime));
            mNavigationBarView.setmCenterText("今日订单");
        } else {
            mFragments = new ArrayList<>();
            mFragments.add(OrderCategoryFragment.newInstance(0));
            mFragments.add(OrderCategoryFragment.newInstance(1));
            mFragments.add(OrderCategoryFragment.newInstance(2));
            mFragments.add(OrderCategoryFragment.newInstance(3));
            mFragments.add(OrderCategoryFragment.newInstance(4));
            mFragments.add(OrderCategoryFragment.newInstance(5));
            mNavigationBarView.setmCenterText("订单");
        }
        // Titles are paired with fragments by position, so the array order must follow the six
        // fragment indices.
        String[] order_status = getResources().getStringArray(R.array.order_status);
        mAdapterTitles = Arrays.asList(order_status);
        mAdapter = new OderMainAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        // A limit of 5 on each side keeps all six pages alive, so a result for any tab position
        // finds its fragment.
        mViewpagerOdrActMain.setOffscreenPageLimit(5);
        mViewpagerOdrActMain.setAdapter(mAdapter);
        //将ViewPager和TableLayout绑定
        mTabLayoutSlidingOdrAct.setViewPager(mViewpagerOdrActMain);
    }

    @Override
    public void bindEvent() {
        // Each click builds a new popup and replaces the previous mSearchPopWindow, so search
        // results go to the most recent one.
        mNavigationBarView.setRightListener(v -> {
            createSearchPopWindow();
            mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        });
    }

    private void createSearchPopWindow() {
        mSearchPopWindow = new OrderPtrSearchRePopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids not matched below leave the position at 0, which selects the first tab.
        int setItemPosition = 0;
        switch (v.getId()) {
            case R.id.all_category_order:
                setItemPosition = 0;//设置显示的位置
                break;

            case R.id.pay_category_order:
                setItemPosition = 1;
                break;
            case R.id.deliver_category_order:
                setItemPosition = 2;
                break;
            case R.id.receive_category_order:
                setItemPosition = 3;
                break;
            case R.id.transition_cpl_category_order:
                setItemPosition = 4;
                break;
            case R.id.transition_cld_category_order:
                setItemPosition = 5;
                break;
        }
        mViewpagerOdrActMain.setCurrentItem(setItemPosition);
    }

    /**
     * 详情点击
     */
    @Override
    public void setOnItemClickListener(View view, int position, Order data) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", data.getOrder_id());
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onDismiss() {
        // Closing a popup always shows the tab strip again.
        showArrowAnimation(false);
    }

    /**
     * 切换标签栏的显示
     */
    private void showArrowAnimation(boolean move) {
        mTabLayoutSlidingOdrAct.setVisibility(move ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取订单失败
     */
    @Override
    public void onGetOrderListError(int mCurrentTabPosition) {
        // mCurrentTabPosition must be within 0 to 5, because mFragments.get throws for any other
        // index.
        mFragments.get(mCurrentTabPosition).onGetOrderListError();
    }

    /**
     * 获取订单成功
     */
    @Override
    public void onGetOrderListSuccess(int mCurrentTabPosition, OrderListResponse orderListResponse) {
        mFragments.get(mCurrentTabPosition).onGetOrderListSuccess(orderListResponse);
    }

    /**
     * 订单搜索失败回调
     */
    @Override
    public void onGetOrderListSearchError() {
        // The popup exists only after the first right-button click, so results that arrive earlier
        // are dropped.
        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataError();
        }
    }

    /**
     * 订单搜索成功回调
     */
    @Override
    public void onGetOrderListSearchSuccess(OrderListResponse orderListResponse) {
        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataSuccess(orderListResponse);
        }
    }

    @Override
    public void onSearchRefresh(String mSearchKey, int mSearchNextPageIndex) {
        // Search always sends a status of 0; the date range is added only for the today view.
        if (isToday) {
            presenter.getSearchOrderByStatus(mSearchKey, 0, mSearchNextPageIndex, beginTime, endTime);
        } else {
            presenter.getSearchOrderByStatus(mSearchKey, 0, mSearchNextPageIndex);
        }
    }

    @Override
    public void onSearchLoadMore(String mSearchKey, int mSearchNextPageIndex) {
        // Same request as onSearchRefresh; the popup supplies the page index it wants next.
        if (isToday) {
            presenter.getSearchOrderByStatus(mSearchKey, 0, mSearchNextPageIndex, beginTime, endTime);
        } else {
            presenter.getSearchOrderByStatus(mSearchKey, 0, mSearchNextPageIndex);
        }
    }

}
