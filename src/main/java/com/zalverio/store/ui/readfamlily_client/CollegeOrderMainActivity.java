/*
 * Shows the user's college orders in four swipeable tabs (all, to pay, paid, closed), each backed
 * by a CollegeOrderCategoryFragment, with a search popup opened from the navigation bar's right
 * button. initData builds the fragments and binds them to the ViewPager and tab layout. bindEvent
 * keeps the selected tab's title bold whether the user taps the tab or swipes the page. The
 * presenter reports list results by status index, which is routed to the fragment at that
 * position, and sends search results to the popup if one exists.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOderMainAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOderMainContract;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeOrderCategoryFragment;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeOderMainPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.CollegeOrderPtrSearchRePopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollegeOrderMainActivity extends UBaseActivity<CollegeOderMainContract.Presenter> implements CollegeOderMainContract.View, BasePtrSearchPopViewWindow.SearchWindowListener<CollegeOrder> {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;
    @BindView(R.id.tab_layout_sliding_odr_act)
    SlidingTabLayout mTabLayoutSlidingOdrAct;

    //全部状态
    public static final int ALL_STATUS = 0;
    //待支付
    public static final int TO_PAY = 1;
    //已支付
    public static final int PAYED = 2;
    //交易关闭
    public static final int TRANSACTION_CLOSED = 3;

    /**
     * Each fragment's position equals the status constant it was created with, which lets
     * onGetOrderListSuccess and onGetOrderListError use the reported type directly as an index.
     */
    private ArrayList<CollegeOrderCategoryFragment> mFragments;
    private CollegeOderMainAdapter mAdapter;
    private List<String> mAdapterTitles;

    /**
     * Stays null until the search button is first tapped, and is replaced by a new popup on every
     * tap; the search callbacks check for null.
     */
    private CollegeOrderPtrSearchRePopWindow mSearchPopWindow;

    /**
     * Set to 1 in initData and passed unchanged to every fragment and every search request.
     */
    private int mRole;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_oder_act_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeOderMainContract.Presenter onSetPresent() {
        return new CollegeOderMainPresenterImpl(this);
    }

    @Override
    public void initData() {

        mRole = 1;

        mFragments = new ArrayList<>();

        // The add order must match the values 0 to 3 of the status constants and the order of
        // titles in R.array.college_order_status, because the tabs, titles and result routing all
        // work by position.
        mFragments.add(CollegeOrderCategoryFragment.newInstance(ALL_STATUS, 0, mRole));
        mFragments.add(CollegeOrderCategoryFragment.newInstance(TO_PAY, 0, mRole));
        mFragments.add(CollegeOrderCategoryFragment.newInstance(PAYED, 0, mRole));
        mFragments.add(CollegeOrderCategoryFragment.newInstance(TRANSACTION_CLOSED, 0, mRole));
        mNavigationBarView.setmCenterText("我的订单");
        String[] statusArray = getResources().getStringArray(R.array.college_order_status);
        mAdapterTitles = Arrays.asList(statusArray);

        mAdapter = new CollegeOderMainAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        // With four pages and a limit of 4, no page is ever destroyed while swiping, so every
        // fragment stays alive to receive results through mFragments.get.
        mViewpagerOdrActMain.setOffscreenPageLimit(4);
        mViewpagerOdrActMain.setAdapter(mAdapter);
        mTabLayoutSlidingOdrAct.setViewPager(mViewpagerOdrActMain);
        // Tab 0 is bolded by hand because no selection callback fires for the page that is shown
        // first.
        mTabLayoutSlidingOdrAct.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void bindEvent() {
        // Each tap builds a fresh popup, replacing any earlier reference, and shows it at the top
        // of the window.
        mNavigationBarView.setRightListener(v -> {//右侧按钮点击事件
            createSearchPopWindow();
            mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        });
        // Both this listener and the page listener below call changeSelectedTabType, so the bold
        // title follows either a tap or a swipe; reselecting a tab does nothing.
        mTabLayoutSlidingOdrAct.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeSelectedTabType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewpagerOdrActMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSelectedTabType(position);
            }
        });
    }

    /**
     * 改变选中的tab样式
     */
    private void changeSelectedTabType(int position) {
        // Visits every tab so that only one title stays bold. For example, with four tabs and
        // position 2, tab 2 becomes bold and tabs 0, 1 and 3 become normal.
        for (int i = 0; i < mTabLayoutSlidingOdrAct.getTabCount(); i++) {
            if (i == position) {
                mTabLayoutSlidingOdrAct.getTitleView(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mTabLayoutSlidingOdrAct.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * 创建搜索框
     */
    private void createSearchPopWindow() {
        mSearchPopWindow = new CollegeOrderPtrSearchRePopWindow(mContext);
        mSearchPopWindow.getTv_cancel_search().setTextColor(Color.parseColor("#FF5F53"));
        mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void setOnItemClickListener(View view, int position, CollegeOrder order) {
        Bundle bundle = new Bundle();
        // The clicked order's id travels under the key "order_id" in the bundle.
        bundle.putString("order_id", order.order_id);
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onGetOrderListError(int type) {
        // The type is used unchecked as a list index, so a value outside 0 to 3 throws
        // IndexOutOfBoundsException.
        mFragments.get(type).onGetOrderListError();
    }

    @Override
    public void onGetOrderListSuccess(int type, CollegeOrderResponse orderListResponse) {
        mFragments.get(type).onGetOrderListSuccess(orderListResponse);
    }

    @Override
    public void onGetOrderListSearchError() {
        // Results can arrive while no popup exists yet, because the popup is only created when the
        // search button is tapped.
        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataError();
        }
    }

    @Override
    public void onGetOrderListSearchSuccess(CollegeOrderResponse orderListResponse) {
        if (mSearchPopWindow != null) {
            mSearchPopWindow.onGetDataSuccess(orderListResponse);
        }
    }


    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Refresh and load-more send the same request and differ only in the searchNextIndex that
        // the popup supplies.
        presenter.getSearchOrderByStatus(keyWord, 0, searchNextIndex, mRole);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        presenter.getSearchOrderByStatus(keyWord, 0, searchNextIndex, mRole);
    }
}
