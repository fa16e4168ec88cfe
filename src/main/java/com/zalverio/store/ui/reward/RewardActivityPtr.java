/*
 * Builds the reward summary screen from parallel totals requests: reward, plus reward and
 * withdrawal, plus commissions only when the user has a partner. Every reply, success or failure,
 * goes through completeRequest. It counts replies against maxDataSize, which userRefresh sets. It
 * also ends loading, adds successful results to mDataList and keeps them sorted by their value
 * field. Adapter delegates under keys 1 to 4 draw the items. A RefreshRewardEvent starts a new
 * pull-to-refresh after a short delay.
 */
package com.zalverio.store.ui.reward;

import android.view.View;
import android.widget.Button;

import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivityWithOutPage;
import com.zalverio.store.eventbusbean.RefreshRewardEvent;
import com.zalverio.store.ui.reward.adapter.RewardMainAdapter;
import com.zalverio.store.ui.reward.adapter.delegate.MemberRewardDelegate;
import com.zalverio.store.ui.reward.adapter.delegate.MyDividerDelegate;
import com.zalverio.store.ui.reward.adapter.delegate.MyRewardDelegate;
import com.zalverio.store.ui.reward.adapter.delegate.MyWithDrawDelegate;
import com.zalverio.store.ui.reward.contract.RewardContract;
import com.zalverio.store.ui.reward.presenter.RewardPresenterImpl;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardActivityPtr extends BasePtrStyleActivityWithOutPage<Object, RewardContract.Presenter> implements RewardContract.View {
	private boolean mHasPartner;
	private boolean isInit;
	private String mBalance = "";
	/**
	 * Number of replies expected in the current refresh round. It equals the number of requests
	 * userRefresh sends.
	 */
	int maxDataSize;
	/**
	 * Number of replies received so far in the current round, counting failures.
	 */
	int finishedCount;

	@Override
	public int onSetLayoutId() {
		return R.layout.act_reward2;
	}

	@Override
	protected String setMobClickPagerName() {
		return null;
	}
	@Override
	protected boolean isCacheEnable() {
		return true;
	}
	@Override
	public RewardContract.Presenter onSetPresent() {
		return new RewardPresenterImpl(this);
	}

	@Override
	public void initMoreData() {
		mHasPartner = getIntent().getBooleanExtra("it_has_partner", false);
		// The application's hasPartner() result replaces the intent extra read on the line above,
		// so only the application value decides whether commissions are requested.
		mHasPartner= ZalveRioApplication.hasPartner();
		mCurrentPage = 0;
	}
	@Override
	public void bindMoreEvent() {

	}
	@Override
	public MultiItemTypeAdapter<Object> setUpDataAdapter() {
		RewardMainAdapter adapter = new RewardMainAdapter(mContext, mDataList);
		// Registers one delegate for each view type key from 1 to 4.
		adapter.addItemViewDelegate(1, new MyRewardDelegate(mContext));
		adapter.addItemViewDelegate(2, new MyDividerDelegate(mContext));
		adapter.addItemViewDelegate(4, new MemberRewardDelegate(mContext));
		adapter.addItemViewDelegate(3, new MyWithDrawDelegate(mContext));
		return adapter;
	}
	@Override
	public void userRefresh() {
		// The counter is reset before any request goes out, so the first reply counts as 1. With a
		// partner, four requests are sent and maxDataSize is 4; without one, three are sent and it
		// is 3.
		finishedCount = 0;
		maxDataSize = mHasPartner ? 4 : 3;
		if (mHasPartner) {
			presenter.getCommissionsTotal();
		}
		presenter.getRewardTotal();
		presenter.getPlusRewardTotal();
		presenter.getWithDrawTotal();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(View view, int position) {

	}


	//重设空视图
	private void setOverlayoutEmptyView(){
		setEmptyView(R.mipmap.empty_status_reward, "暂无奖励，要加油哦~");
		View mEmptyView = getKeyView("empty");
		Button mBtn=(Button)mEmptyView.findViewById(R.id.go_bt);
		mBtn.setVisibility(View.GONE);
		mBtn.setOnClickListener((View v)->{
		});
	}

	// 每个请求结束后计数，全部返回后结束加载；结果按 value 排序后加入列表
	private void completeRequest(Object obj) {
		// With three requests, reply 1 calls completeLoad(true, false), reply 2 calls nothing and
		// reply 3 calls completeLoad(false, true).
		finishedCount++;
		if (finishedCount == maxDataSize) {
			completeLoad(false,true);
		} else if(finishedCount==1){
			completeLoad(true,false);
		}
		// The error overlay appears only when the last reply fails and no earlier reply added
		// anything. So it shows only when every request in the round failed.
		if (obj == null && finishedCount == maxDataSize && mDataList.isEmpty()) {
			showOverLay("error");
		} else if (obj != null) {
			mDataList.add(obj);
			// Sorts by value in ascending order, and objects of other types count as 0. For
			// example, values 3, 1, 2 become 1, 2, 3. Collections.sort is stable, so equal values
			// keep the order they arrived in.
			Collections.sort(mDataList, new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					int value1 = 0;
					int value2 = 0;
					if (o1 instanceof TotalReward) {
						value1 = ((TotalReward) o1).value;
					} else if (o1 instanceof PlusTotalReward) {
						value1 = ((PlusTotalReward) o1).value;
					} else if (o1 instanceof TotalCommissions) {
						value1 = ((TotalCommissions) o1).value;
					} else if (o1 instanceof TotalWithDraw) {
						value1 = ((TotalWithDraw) o1).value;
					}

					if (o2 instanceof TotalReward) {
						value2 = ((TotalReward) o2).value;
					} else if (o2 instanceof PlusTotalReward) {
						value2 = ((PlusTotalReward) o2).value;
					} else if (o2 instanceof TotalCommissions) {
						value2 = ((TotalCommissions) o2).value;
					} else if (o2 instanceof TotalWithDraw) {
						value2 = ((TotalWithDraw) o2).value;
					}
					// Compares values directly instead of subtracting them, which avoids int
					// overflow for values far apart.
					return value1 > value2 ? 1 : value1 < value2 ? -1 : 0;
				}
			});

			// Sorting can move any item, so the whole list is redrawn.
			mRecyclerViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void getRewardTotalSuccess(TotalReward result) {
		completeRequest(result);
	}

	@Override
	public void getRewardTotalFail(Exception e) {
		// A failure still counts as a reply so the round can finish. Passing null adds nothing to
		// the list.
		completeRequest(null);
	}

	@Override
	public void getPlusRewardTotalSuccess(PlusTotalReward result) {
		completeRequest(result);
	}

	@Override
	public void getPlusRewardTotalFail(Exception e) {
		completeRequest(null);
	}

	@Override
	public void getCommissionsTotalSuccess(TotalCommissions result) {
		completeRequest(result);
	}

	@Override
	public void getCommissionsTotalFail(Exception e) {
		completeRequest(null);
	}

	@Override
	public void getWithDrawTotalSuccess(TotalWithDraw result) {
		completeRequest(result);
	}

	@Override
	public void getWithDrawTotalFail(Exception e) {
		completeRequest(null);
	}

	//刷新奖励事件：延迟触发下拉刷新
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(RefreshRewardEvent event) {
		// Waits 300 ms, then puts the list into its refreshing state. The null check runs when the
		// delayed task fires, not when it is posted.
		mRecyclerview.postDelayed(() -> {
			if (mRecyclerview != null) {
				mRecyclerview.setRefreshing(true);
			}
		}, 300);
	}
}
