/*
 * Shows one page of the activities list, either the user's own activities or the general list,
 * depending on the type passed to newInstance. The type travels through the fragment arguments and
 * is read back in initView. It is then handed both to the adapter and to every
 * presenter.getClubActive request. While alive, the fragment listens on the default EventBus and
 * reloads the own-activities list when an activity is created or edited.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.data.response.circle.GetActivitiesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment2;
import com.zalverio.store.eventbusbean.CreateActivitiesSuccessEvent;
import com.zalverio.store.eventbusbean.EditActivitiesSuccessEvent;
import com.zalverio.store.ui.circle.adapter.ActivitiesAdapter;
import com.zalverio.store.ui.circle.contract.ActivitiesFragmentContract;
import com.zalverio.store.ui.circle.presenter.AcitivitiesFragmentPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesFragment extends BasePtrStyleLazyLoadFragment2<ActivitiesResponse, ActivitiesFragmentContract.Presenter, GetActivitiesResponse>
        implements ActivitiesFragmentContract.View, OnRefreshListener {

    public static final String MINE_ACTIVITIES = "mine_activties";
    public static final String ZALVERIO_ACTIVITIES = "zalverio_activties";
    private static final String BOOKLIST_TYPE = "activites_type";
    /**
     * Holds MINE_ACTIVITIES until initView replaces it with the argument value.
     */
    private String activites_type = MINE_ACTIVITIES;

    /**
     * The only place the type argument is set. A fragment built with the plain constructor has no
     * arguments, so getArguments() returns null in initView.
     */
    public static ActivitiesFragment newInstance(String booklist_type) {
        Bundle args = new Bundle();
        args.putString(BOOKLIST_TYPE, booklist_type);
        ActivitiesFragment fragment = new ActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_activities;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ActivitiesFragmentContract.Presenter onSetPresent() {
        return new AcitivitiesFragmentPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CreateActivitiesSuccessEvent event) {
        // Only the own-activities tab reacts: it scrolls to the top and then reloads.
        if (activites_type.equals(MINE_ACTIVITIES)) {
            mRecyclerview.smoothScrollToPosition(0);
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EditActivitiesSuccessEvent event) {
        // An edit, including a publish posted by ActivitiesPreviewActivity, reloads the
        // own-activities tab without scrolling.
        if (activites_type.equals(MINE_ACTIVITIES)) {
            onRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        activites_type = getArguments().getString(BOOKLIST_TYPE);
        if (activites_type.equals(MINE_ACTIVITIES)) {
            // Both tabs use the same empty-state image; only the message differs.
            setEmptyView(R.mipmap.empty_circle_activities, "你还没有发起活动");
        } else {
            setEmptyView(R.mipmap.empty_circle_activities, "还没有凯阅活动");
        }
    }

    @Override
    public void onGerClubActiveSuccess(GetActivitiesResponse result) {
        onGetDataSuccess(result);

    }

    @Override
    public void onGerClubActiveFail() {

    }

    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
    }

    @Override
    public void bindMoreEvent() {
    }

    @Override
    public CommonAdapter<ActivitiesResponse> setUpDataAdapter() {
        return new ActivitiesAdapter(mContext, presenter, mDataList, activites_type);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void userRefresh() {
        // Refresh and load more send the same request, and which page is fetched depends only on
        // mNextPageIndex.
        presenter.getClubActive(activites_type, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getClubActive(activites_type, mNextPageIndex);

    }
}
