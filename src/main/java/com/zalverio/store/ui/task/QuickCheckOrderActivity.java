/*
 * Hosts a ViewPager holding a single TaskQuickOrderCategoryFragment for category 0 and relays the
 * presenter's order-list and statistics callbacks to that fragment. The fragment list is built in
 * initData, so the callbacks rely on it having run. Each callback ignores its type argument and
 * targets index 0.
 */
package com.zalverio.store.ui.task;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.base.basesdk.data.response.StatisticsTotalResponse;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.task.adapter.TaskOderQuickAdapter;
import com.zalverio.store.ui.task.contract.TaskOderQuickContract;
import com.zalverio.store.ui.task.frag.TaskQuickOrderCategoryFragment;
import com.zalverio.store.ui.task.presenter.TaskOderQuickPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

public class QuickCheckOrderActivity extends UBaseActivity<TaskOderQuickContract.Presenter> implements TaskOderQuickContract.View {

    /**
     * Passed to the adapter but never filled here, so the pager receives an empty title list.
     */
    private List<String> mAdapterTitles = new ArrayList<>();

    private TaskOderQuickAdapter mAdapter;

    private ArrayList<TaskQuickOrderCategoryFragment> mFragments;

    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNavigationBarView;

    @BindView(R.id.viewpager_odr_act_main)
    ViewPager mViewpagerOdrActMain;

    @Override
    public int onSetLayoutId() {
        return R.layout.task_act_oder_quick_main;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskOderQuickContract.Presenter onSetPresent() {
        return new TaskOderQuickPresenterImpl(this);
    }

    @Override
    public void initData() {
        mFragments = new ArrayList<>();

        mFragments.add(TaskQuickOrderCategoryFragment.newInstance(0));

        mAdapter = new TaskOderQuickAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);

        mViewpagerOdrActMain.setAdapter(mAdapter);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onGetOrderListError(int type) {
        mFragments.get(0).onGetOrderListError();
    }

    @Override
    public void onGetOrderListSuccess(int type,OrderListResponse orderListResponse) {
        mFragments.get(0).onGetOrderListSuccess(orderListResponse);
    }

    /**
     * Statistics results go to the same single fragment as the order-list results above.
     */
    @Override
    public void onGetStatictisNext(StatisticsTotalResponse response) {
        mFragments.get(0).onGetStatictisNext(response);
    }
}
