/*
 * Shows students in three tabs, each a CollegeStudentCategoryFragment built for one status code,
 * inside a ViewPager driven by a sliding tab strip, plus a pop-up search window opened from the
 * navigation bar's right button. The presenter from onSetPresent does the loading, and its results
 * come back through the view callbacks. List results go to the fragment whose index equals the
 * returned type, and search results go to the pop-up. The list callbacks rely on mFragments having
 * been filled by initData.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeStudentMainAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeStudentMainContract;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeStudentCategoryFragment;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeStudentPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.CollegeStudentPtrSearchWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学员
 */

public class CollegeStudentMainActivity extends UBaseActivity<CollegeStudentMainContract.Presenter> implements CollegeStudentMainContract.View, BasePtrSearchPopViewWindow.SearchWindowListener<CollegeStudent> {

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;
    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;
    @BindView(R.id.tab_layout_sliding_odr_act)
    SlidingTabLayout mTabLayoutSlidingOdrAct;

    /**
     * Status codes handed to the fragments; each also equals its fragment's position in
     * mFragments, which onGetStudentError and onGetStudentNext rely on when they index by type.
     */
    public static final int ALL_STATUS = 0;
    public static final int EX = 1;
    public static final int OF = 2;

    private ArrayList<CollegeStudentCategoryFragment> mFragments;
    private CollegeStudentMainAdapter mAdapter;
    private List<String> mAdapterTitles;

    // 搜索
    private CollegeStudentPtrSearchWindow mSearchPopWindow;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_consultant_act_student;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeStudentMainContract.Presenter onSetPresent() {
        return new CollegeStudentPresenterImpl(this);
    }

    @Override
    public void initData() {
        mFragments = new ArrayList<>();
        // Added in the order 0, 1, 2 so a status code doubles as the list index; for example, type
        // 2 (OF) reaches mFragments.get(2).
        mFragments.add(CollegeStudentCategoryFragment.newInstance(ALL_STATUS));
        mFragments.add(CollegeStudentCategoryFragment.newInstance(EX));
        mFragments.add(CollegeStudentCategoryFragment.newInstance(OF));

        mNavigationBarView.setmCenterText("学员");

        String[] statusArray = getResources().getStringArray(R.array.college_student);
        // Arrays.asList wraps the resource array in a fixed-size list, so titles cannot be added
        // or removed afterwards.
        mAdapterTitles =Arrays.asList(statusArray);
        mAdapter = new CollegeStudentMainAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);

        // Keeps up to four pages on each side of the current one, so with three tabs no fragment
        // is torn down when switching.
        mViewpagerOdrActMain.setOffscreenPageLimit(4);
        mViewpagerOdrActMain.setAdapter(mAdapter);
        // setViewPager reads the pager's adapter, so the adapter has to be set first.
        mTabLayoutSlidingOdrAct.setViewPager(mViewpagerOdrActMain);
    }

    @Override
    public void bindEvent() {

        // 搜索
        mNavigationBarView.setRightListener(v -> {
            // A new window is built on every tap and replaces the previous one in
            // mSearchPopWindow, so search results reach only the latest window.
            createSearchPopWindow();
            mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        });
    }

    /**
     * 创建搜索对话框
     */
    private void createSearchPopWindow() {
            mSearchPopWindow = new CollegeStudentPtrSearchWindow(mContext);
            mSearchPopWindow.getTv_cancel_search().setTextColor(Color.parseColor("#FF5F53"));// 改变取消搜索对话框的字体颜色
            // Registers this activity as the window's SearchWindowListener, whose onSearchRefresh
            // and onSearchLoadMore below issue the queries.
            mSearchPopWindow.setSearchWindowListener(this);
    }

    @Override
    public void setOnItemClickListener(View v, int position, CollegeStudent order) {

    }

    @Override
    public void onGetStudentError(int type) {
        // type selects the fragment by list index, so a type outside 0 to 2 throws
        // IndexOutOfBoundsException.
        mFragments.get(type).onGetStudentError();
    }

    @Override
    public void onGetStudentNext(int type, BasePageResponse<CollegeStudent> pageResponse) {
        mFragments.get(type).onGetStudentSuccess(pageResponse);
    }

    @Override
    public void onGetStudentSearchError() {
        // The window exists only after the first tap on the right button; search results that
        // arrive before then are dropped.
        if (mSearchPopWindow != null) mSearchPopWindow.onGetDataError();
    }

    @Override
    public void onGetStudentSearchSuccess(BasePageResponse<CollegeStudent> courseList) {
        if (mSearchPopWindow != null) mSearchPopWindow.onGetDataSuccess(courseList);
    }

    /**
     * Searches always use ALL_STATUS, whichever tab is showing, and pass the window's nextIndex
     * through unchanged.
     */
    @Override
    public void onSearchRefresh(String keyword, int nextIndex) {
        // PTR开始刷新
        presenter.getSearchStudentByType(keyword, ALL_STATUS, nextIndex);
    }

    /**
     * Same query as a refresh; only the nextIndex supplied by the window differs.
     */
    @Override
    public void onSearchLoadMore(String keyword, int nextIndex) {
        // PTR加载更多
        presenter.getSearchStudentByType(keyword, ALL_STATUS, nextIndex);
    }

}
