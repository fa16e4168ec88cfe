/*
 * Paged list of consumption records with caching enabled. Refresh and load-more both call
 * presenter.getConsumptions with the base class's page index, and each success goes to the shared
 * handler. Tapping a row opens OrderDetailActivity for that row's order. The empty state hides its
 * go button.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.reward.adapter.ConsumptionAdapter;
import com.zalverio.store.ui.reward.contract.RecordConsumptionContract;
import com.zalverio.store.ui.reward.presenter.RecordConsumptionPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

/**
 * @Description: 消费记录
 */
public class RecordConsumptionActivity extends BasePtrStyleActivity<ConsumpsInfo.ItemsBean, RecordConsumptionContract.Presenter, ConsumpsInfo> implements RecordConsumptionContract.View {
    /**
     * Last successful response, kept after the base class has handled it.
     */
    private ConsumpsInfo mConsumpsInfo;
    private ConsumptionAdapter mAdapter;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_recordconsumption;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RecordConsumptionContract.Presenter onSetPresent() {
        return new RecordConsumptionPresenterImpl(this);
    }

    @Override
    protected boolean isCacheEnable() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有消费记录");
        Button buttonGo = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        buttonGo.setVisibility(View.GONE);
    }

    @Override
    public void initMoreData() {
        // Registers this activity as the handler for the retry action of the error state.
        this.setOnRetryCallback(this);
    }

    @Override
    public void bindMoreEvent() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is used directly as an index into mDataList; the row's order id is
        // passed under the key "order_id".
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", mDataList.get(position).getOrder_id());
        this.startActivity(intent);
    }

    @Override
    public CommonAdapter<ConsumpsInfo.ItemsBean> setUpDataAdapter() {
        mAdapter = new ConsumptionAdapter(this, mDataList);
        return mAdapter;
    }


    @Override
    public void userRefresh() {
        // Refresh and load-more send the same call; mNextPageIndex from the base class picks the
        // page.
        presenter.getConsumptions(mNextPageIndex);
    }


    @Override
    public void onLoadMore() {
        presenter.getConsumptions(mNextPageIndex);

    }

    @Override
    public void getConsumptionsSuccess(ConsumpsInfo consumpsInfo) {
        super.onGetDataSuccess(consumpsInfo);
        mConsumpsInfo = consumpsInfo;
    }

    @Override
    public void getConsumptionsFail(Exception e) {
        super.onGetDataError();

    }
}
