/*
 * Shows a paged list of consumption records in a pull-to-refresh, lazily loaded fragment. Refresh
 * and load-more both ask the presenter for the page at mNextPageIndex. The presenter reports back
 * through getConsumptionsSuccess or getConsumptionsFail, which hand off to the base class's data
 * and error handling. Tapping a row opens the order detail screen for that record's order id.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.order.OrderDetailActivity;
import com.zalverio.store.ui.reward.adapter.ConsumptionAdapter;
import com.zalverio.store.ui.reward.contract.RecordConsumptionContract;
import com.zalverio.store.ui.reward.presenter.RecordConsumptionPresenterImpl;

/**
 * des: 奖励——记录——消费详情界面
 */
public class RecordConsumptionDetailFragment extends BasePtrStyleLazyLoadFragment<ConsumpsInfo.ItemsBean, RecordConsumptionContract.Presenter, ConsumpsInfo> implements RecordConsumptionContract.View {

	private static final String BOOKLIST = "booklist";
	private static final String BOOKLIST_TYPE = "booklist_type"; // 书单类型
	public static final String ZALVERIO_BOOKLIST = "zalverio_booklist"; // 海报书单
	public static final String MINE_BOOKLIST = "mine_booklist"; // 我创建的书单
	private String booklist_type = MINE_BOOKLIST;


	/**
	 * Stores the type string in the fragment's arguments under BOOKLIST_TYPE rather than in a
	 * field, so the value is kept when the fragment manager re-creates the fragment.
	 */
	public static RecordConsumptionDetailFragment newInstance(String booklist_type) {

		Bundle args = new Bundle();
		args.putString(BOOKLIST_TYPE, booklist_type);
		RecordConsumptionDetailFragment fragment = new RecordConsumptionDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int onSetLayoutId() {
		return R.layout.frag_balance_detail;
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
	public void initView() {
		super.initView();
		setOverlayoutEmptyView();
	}

	// 重设空视图
	private void setOverlayoutEmptyView() {
		setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有消费记录");
		View mEmptyView = getKeyView("empty");
		Button mBtn = (Button) mEmptyView.findViewById(R.id.go_bt);
		mBtn.setVisibility(View.GONE);
	}

	@Override
	public void bindMoreEvent() {
		setOnRetryCallback(this);
	}

	@Override
	public CommonAdapter<ConsumpsInfo.ItemsBean> setUpDataAdapter() {
		return new ConsumptionAdapter(mContext, mDataList);
	}

	@Override
	public void userRefresh() {
		// Refresh and load-more make the same call. Which page is fetched depends only on
		// mNextPageIndex, which is inherited from the base class.
		presenter.getConsumptions(mNextPageIndex);
	}

	@Override
	public void onLoadMore() {
		presenter.getConsumptions(mNextPageIndex);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void getConsumptionsSuccess(ConsumpsInfo result){
		// Passes the whole response to the base class, which adds the items to mDataList and
		// updates the list state.
		onGetDataSuccess(result);
	}
	@Override
	public void getConsumptionsFail(Exception e){
		onGetDataError();
	}

	@Override
	public void onItemClick(View view, int position) {
		// The click position indexes mDataList directly, so it must match the adapter's item
		// positions.
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		intent.putExtra("order_id", mDataList.get(position).getOrder_id());
		startActivity(intent);
	}

}
