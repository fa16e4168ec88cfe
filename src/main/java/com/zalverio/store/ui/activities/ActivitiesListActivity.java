/*
 * Shows a paged, pull-to-refresh list of activities and opens a web page for the tapped one. The
 * base class holds the list (mDataList), the page index (mNextPageIndex) and the adapter wiring.
 * This class supplies the layout, a presenter that fetches one page, and the row adapter. Both
 * refresh and load-more ask the presenter for the page at mNextPageIndex. Results come back
 * through the contract's view callbacks, which this class inherits from its base class.
 */
package com.zalverio.store.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.active.ActivityBean;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.activities.adapter.ActivitiesListAdapter;
import com.zalverio.store.ui.activities.contract.ActivitiesListContract;
import com.zalverio.store.ui.activities.presenter.ActivitiesListPresenterImpl;

/**
 * desc   : Activities List page
 */

public class ActivitiesListActivity extends BasePtrStyleActivity<ActivityBean, ActivitiesListContract.Presenter, ActivityResponse> implements ActivitiesListContract.View {

    @Override
    public int onSetLayoutId() {
        return R.layout.act_act_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ActivitiesListContract.Presenter onSetPresent() {
        return new ActivitiesListPresenterImpl(this);
    }

    @Override
    public void bindMoreEvent() {
    }

    @Override
    public CommonAdapter<ActivityBean> setUpDataAdapter() {
        return new ActivitiesListAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // This is the same call as onLoadMore, so which page a refresh fetches depends on how the
        // base class sets mNextPageIndex before calling it.
        presenter.getActivities(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getActivities(mNextPageIndex);
    }

    @Override
    public void initMoreData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position is used directly as an index into mDataList, so it must be a data index and not
        // shifted by any header row.
        ActivityBean activityBean = mDataList.get(position);

        Bundle bundle=new Bundle();
        // The link and name are passed as Bundle strings under the keys it_url and it_title, and
        // the receiving activity has to read the same keys.
        bundle.putString("it_url", activityBean.link);
        bundle.putString("it_title", activityBean.activity_name);
        mContext.turnToAct(WebViewActivity.class,bundle);

    }
}
