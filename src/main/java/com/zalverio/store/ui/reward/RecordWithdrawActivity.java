/*
 * Shows the withdrawal records as a paged pull-to-refresh list, with the base class cache turned
 * on. Refresh and load-more both send the same request: no date range, no status filter, page
 * mNextPageIndex and ten rows per page. The presenter's success and failure callbacks go straight
 * to the base class's data and error handlers.
 */
package com.zalverio.store.ui.reward;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.RewardResponse.WithDrawInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.reward.adapter.WithdrawAdapter;
import com.zalverio.store.ui.reward.contract.RecordWithdrawContract;
import com.zalverio.store.ui.reward.presenter.RecordWithdrawPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 奖励——记录——提现记录界面
 */
public class RecordWithdrawActivity  extends BasePtrStyleActivity<WithDrawInfo.ItemsBean, RecordWithdrawContract.Presenter, WithDrawInfo> implements RecordWithdrawContract.View {


	@BindView(R.id.nbv)
	NavigationBarView mNbv;
	private WithDrawInfo withDrawInfo;

	@Override
	public int onSetLayoutId() {
		return R.layout.reward_record_withdraw;
	}

	@Override
	protected String setMobClickPagerName() {
		return null;
	}

	@Override
	public RecordWithdrawContract.Presenter onSetPresent() {
		return new RecordWithdrawPresenterImpl(this);
	}

	List<WithDrawInfo.ItemsBean> list = new ArrayList<>();
	/**
	 * begin_time, end_time and status stay null in this code, so every request is sent without
	 * date or status filters.
	 */
	String begin_time = null;
	String end_time = null;
	Integer status = null;
	/**
	 * Page size sent with every request.
	 */
	Integer per_page = 10;
	@Override
	protected boolean isCacheEnable() {
		// Turns on the base class's caching for this list.
		return true;
	}

	@Override
	public void initView() {
		super.initView();
		setOverlayoutEmptyView();
	}

	// 重设空视图
	private void setOverlayoutEmptyView() {
		setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有提现记录");
		View mEmptyView = getKeyView("empty");
		Button mBtn=(Button)mEmptyView.findViewById(R.id.go_bt);
		mBtn.setVisibility(View.GONE);
	}

	@Override
	public void initMoreData() {
		// Registers this activity as the retry handler for the base class's error state.
		setOnRetryCallback(this);
	}

	@Override
	public void bindMoreEvent() {

	}
	@Override
	public CommonAdapter<WithDrawInfo.ItemsBean> setUpDataAdapter() {
		return new WithdrawAdapter(mContext, mDataList);
	}

	@Override
	public void userRefresh() {
		// Refresh and load-more send identical requests. Only mNextPageIndex decides which page
		// comes back.
		presenter.getRewardWithDraw(begin_time, end_time, status, mNextPageIndex, per_page);
	}

	@Override
	public void onLoadMore() {
		presenter.getRewardWithDraw(begin_time, end_time, status, mNextPageIndex, per_page);
	}

	@Override
	public void onItemClick(View view, int position) {
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public void getRewardWithDrawSuccess(WithDrawInfo result) {
		onGetDataSuccess(result);
	}

	@Override
	public void getRewardWithDrawFail(Exception e) {
		onGetDataError();
	}
}
