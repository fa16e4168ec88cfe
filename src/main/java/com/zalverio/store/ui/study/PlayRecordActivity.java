/*
 * Shows a paged, pull-to-refresh list of play records, built on the shared list base class. A
 * presenter fetches each page and reports back through the success and failure callbacks, which
 * hand the result to the base class. Refresh and load-more both request the page held in
 * mNextPageIndex, so paging state is kept by the base class and not here. An empty-state layer
 * offers a button that asks the main screen to switch to its course tab, and a bus event of one
 * type puts the list back into its refreshing state.
 */
package com.zalverio.store.ui.study;

import android.view.LayoutInflater;
import android.view.View;

import com.base.basesdk.data.response.study.PlayRecordItem;
import com.base.basesdk.data.response.study.PlayRecordResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.eventbusbean.SwitchTabEvent;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;
import com.zalverio.store.ui.study.adapter.PlayRecordAdapter;
import com.zalverio.store.ui.study.contract.PlayRecordContract;
import com.zalverio.store.ui.study.presenter.PlayRecordPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayRecordActivity extends BasePtrStyleActivity<PlayRecordItem, PlayRecordContract.Presenter, PlayRecordResponse> implements PlayRecordContract.View {
    @Override
    public int onSetLayoutId() {
        return R.layout.act_play_record;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PlayRecordContract.Presenter onSetPresent() {
        return new PlayRecordPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        // The empty-state layout is inflated without a parent and added as an overlay layer named
        // "empty". Its confirm button is looked up first so the listener can be attached after the
        // layer is added.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_review_list, null);
        View btn_confirm = inflate.findViewById(R.id.btn_confirm);
        addLayerView("empty", inflate);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a switch to the course tab, then closes this screen.
                EventBus.getDefault().post(new SwitchTabEvent(RFCMainActivity.INDEX_COURSE));
                finish();
            }
        });
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public CommonAdapter<PlayRecordItem> setUpDataAdapter() {
        return new PlayRecordAdapter(this, R.layout.item_play_record, mDataList);

    }

    @Override
    public void userRefresh() {
        // Refresh and load-more share one call, so the page fetched depends only on the value of
        // mNextPageIndex at the time of the call.
        presenter.getPlayRecord(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getPlayRecord(mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void getPlayRecordSuccess(PlayRecordResponse response) {
        // Delegates entirely to the base list handling; this screen does no processing of its own
        // on the response.
        onGetDataSuccess(response);

    }

    @Override
    public void getPlayRecordFail() {
        onGetDataError();
    }

    /**
     * 上传录音成功回调
     */
    @Subscribe
    public void onSubmitRecord(StudyCourseEvent event) {
        // Only events whose type is 102 react; any other type carried by the same event class is
        // ignored. Reacting means showing the refresh state on the list.
        if (event.getType() == 102) {
            mRecyclerview.setRefreshing(true);
        }
    }
}
