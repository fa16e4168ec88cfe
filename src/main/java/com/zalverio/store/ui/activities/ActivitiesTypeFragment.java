/*
 * Shows one paged, pull-to-refresh list of activities, either hot ones or the ones the user
 * joined, chosen by a type string stored in the fragment's arguments. The presenter fetches pages
 * by type and next page index and reports back through onGerActiveSuccess or onGerActiveFail,
 * which pass the result to the base class's list handling. The fragment registers on the EventBus
 * in initView and unregisters in onDestroy. Create and edit success events reload the hot list.
 * Tapping a row opens that activity's link in a web view.
 */
package com.zalverio.store.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.active.ActivityBean;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment2;
import com.zalverio.store.eventbusbean.CreateActivitiesSuccessEvent;
import com.zalverio.store.eventbusbean.EditActivitiesSuccessEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.activities.adapter.ActivitiesTypeAdapter;
import com.zalverio.store.ui.activities.contract.ActivitiesTypeFragmentContract;
import com.zalverio.store.ui.activities.presenter.ActivitiesTypeFragmentPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesTypeFragment extends BasePtrStyleLazyLoadFragment2<ActivityBean, ActivitiesTypeFragmentContract.Presenter, ActivityResponse> implements ActivitiesTypeFragmentContract.View, OnRefreshListener {


    private static final String ACTIVITYES_TYPES = "activites_type";//活动的类型
    public static final String HOT_ACTIVITIES = "hot_activities";//当下热门活动
    public static final String ATTEND_ACTIVITIES = "attend_activities";//我参与的活动
    /**
     * Holds HOT_ACTIVITIES until initView overwrites it with the type from the arguments.
     */
    private String activites_type = HOT_ACTIVITIES; //默认是热门活动


    /**
     * The type goes into the arguments bundle so it survives fragment re-creation; the host
     * fragment passes HOT_ACTIVITIES or ATTEND_ACTIVITIES.
     */
    public static ActivitiesTypeFragment newInstance(String booklist_type) {
        Bundle args = new Bundle();
        args.putString(ACTIVITYES_TYPES, booklist_type);
        ActivitiesTypeFragment fragment = new ActivitiesTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_type_activities;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ActivitiesTypeFragmentContract.Presenter onSetPresent() {
        return new ActivitiesTypeFragmentPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CreateActivitiesSuccessEvent event) {
        // Only the hot list reacts; it scrolls back to the top and reloads from the first page.
        if (activites_type.equals(HOT_ACTIVITIES)) {
            mRecyclerview.smoothScrollToPosition(0);
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EditActivitiesSuccessEvent event) {
        // An edit reloads the hot list in place, without scrolling.
        if (activites_type.equals(HOT_ACTIVITIES)) {
            onRefresh();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // EventBus rejects registering the same subscriber twice, so initView must run only once
        // for each onDestroy.
        EventBus.getDefault().register(this);
        // If the argument is absent the type becomes null and no empty view is set below.
        activites_type = getArguments().getString(ACTIVITYES_TYPES);
        if (activites_type != null) {
            // Any type other than HOT_ACTIVITIES gets the joined-list empty message.
            if (activites_type.equals(HOT_ACTIVITIES)) {
                setEmptyView(R.mipmap.empty_circle_activities, "暂时没有可参加的活动");
            } else {
                setEmptyView(R.mipmap.empty_circle_activities, "您还没有参加过活动哦！");
            }
        }
    }

    @Override
    public void onGerActiveSuccess(ActivityResponse result) {
        onGetDataSuccess(result);
    }

    @Override
    public void onGerActiveFail() {
        onGetDataError();
    }

    @Override
    public void bindMoreEvent() {
        // Pull-to-refresh on the list calls back into this fragment's onRefresh.
        mRecyclerview.setOnRefreshListener(this);
    }

    @Override
    public CommonAdapter<ActivityBean> setUpDataAdapter() {
        // The adapter receives the presenter and the list type together with the fragment's data
        // list.
        return new ActivitiesTypeAdapter(mContext, presenter, mDataList, activites_type);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more make the same request; mNextPageIndex, kept by the base class,
        // decides which page is fetched.
        presenter.getActivities(activites_type, mNextPageIndex);
    }


    @Override
    public void onLoadMore() {
        presenter.getActivities(activites_type, mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mDataList; the activity's link becomes the web view URL and its
        // name the page title.
        ActivityBean activityBean = mDataList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("it_url", activityBean.link);
        bundle.putString("it_title", activityBean.activity_name);
        turnToAct(WebViewActivity.class, bundle);
    }
}
