/*
 * Shows paid college orders in a ViewPager with one tab, and lets the user search those orders
 * from a popup opened by the navigation bar's right button. initData turns the stored account role
 * into a query role, builds one CollegeOrderCategoryFragment for status PAYED and hands it to the
 * adapter. The presenter's list results come back through this activity and go to that fragment.
 * Search requests from the popup go to the presenter with the same status and role, and their
 * results go back to the current popup. initData must run before any presenter callback, because
 * the callbacks read mFragments and mRole.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeOderMainAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOderMainContract;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeOrderCategoryFragment;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeOderMainPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.CollegeRewardOrderPtrSearchRePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view and the search popup's listener, so network results and
 * popup events both pass through this class.
 */
public class CollegePopularizeActivity extends UBaseActivity<CollegeOderMainContract.Presenter> implements CollegeOderMainContract.View, BasePtrSearchPopViewWindow.SearchWindowListener<CollegeOrder> {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;

    private CollegeOderMainAdapter mAdapter;
    private ArrayList<CollegeOrderCategoryFragment> mFragments;
    private List<String> mAdapterTitles;
    /**
     * Query role worked out once in initData, then used by the fragment and by every search
     * request.
     */
    private int mRole;
    /**
     * Order status passed to the fragment and to each search; this screen never queries any other
     * status.
     */
    public static final int PAYED = 2;
    /**
     * Replaced by a new window on each tap of the right button, and null until the first tap,
     * which the search callbacks check for.
     */
    private CollegeRewardOrderPtrSearchRePopWindow mSearchPopWindow;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_pop_order;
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
        // Map the stored account role to the role used for order queries; role 1 stays as is
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        // The branches are exclusive, so each stored value is mapped only once: a stored 3 becomes
        // 2 and is not then turned into 4, and a stored 2 becomes 4.
        if (0 == mRole)
            mRole = 3;
        else if (3 == mRole)
            mRole = 2;
        else if (2 == mRole)
            mRole = 4;

        // A course type of 1 picks the shorter title; any other value, including a missing extra
        // that reads as 0, keeps the promotion title.
        int course_type = getIntent().getIntExtra("it_course_type", 0);
        if(course_type == 1)
            mNavigationBarView.setmCenterText("订单");
        else
            mNavigationBarView.setmCenterText("推广订单");

        mFragments = new ArrayList<>();
        // Only one fragment is created, so the callbacks below can always reach it as index 0.
        mFragments.add(CollegeOrderCategoryFragment.newInstance(PAYED, 1, true, mRole));
        mAdapterTitles = new ArrayList<>(1);
        mAdapterTitles.add("推广订单");
        mAdapter = new CollegeOderMainAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpagerOdrActMain.setAdapter(mAdapter);

    }

    @Override
    public void bindEvent() {
        // A fresh popup is built on every tap, so the search text and results from an earlier
        // opening are not kept.
        mNavigationBarView.setRightListener(v -> {
            createSearchPopWindow();
            mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        });
    }

    private void createSearchPopWindow() {
        mSearchPopWindow = new CollegeRewardOrderPtrSearchRePopWindow(mContext);
        mSearchPopWindow.getTv_cancel_search().setTextColor(Color.parseColor("#FF5F53"));
        mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void setOnItemClickListener(View view, int position, CollegeOrder order) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order.order_id);
        turnToAct(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onGetOrderListError(int type) {
        // The type argument is ignored; with a single tab every result belongs to fragment 0.
        mFragments.get(0).onGetOrderListError();
    }

    @Override
    public void onGetOrderListSuccess(int type, CollegeOrderResponse orderListResponse) {
        mFragments.get(0).onGetOrderListSuccess(orderListResponse);
    }

    @Override
    public void onGetOrderListSearchError() {
        // Search results can arrive before any popup exists, and in that case they are dropped.
        if (null != mSearchPopWindow)
            mSearchPopWindow.onGetDataError();
    }

    @Override
    public void onGetOrderListSearchSuccess(CollegeOrderResponse orderListResponse) {
        if (null != mSearchPopWindow)
            mSearchPopWindow.onGetDataSuccess(orderListResponse);
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Refresh and load-more send the same request; only the index supplied by the popup tells
        // the pages apart.
        presenter.getSearchOrderByStatus(keyWord, PAYED, searchNextIndex, mRole);
    }

    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        presenter.getSearchOrderByStatus(keyWord, PAYED, searchNextIndex, mRole);
    }
}
