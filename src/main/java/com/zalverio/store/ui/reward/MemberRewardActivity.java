/*
 * Shows a pull-to-refresh, paged list of member reward items under a summary header holding the
 * order count and the total reward money. The base list activity drives refresh and load more, and
 * both ask the presenter for the page at mNextPageIndex. The presenter reports back through
 * getMemberRewardSuccess or getMemberRewardFail, which hand the result to the base class. The
 * header is inflated in initView, added to the adapter in initMoreData and stays hidden until the
 * first successful load.
 */
package com.zalverio.store.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.data.response.RewardResponse.MemberReward;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.reward.adapter.MemberRewardAdapter;
import com.zalverio.store.ui.reward.contract.MemberRewardContract;
import com.zalverio.store.ui.reward.presenter.MemberRewardPresenterImpl;

public class MemberRewardActivity extends BasePtrStyleActivity<MemberReward.ItemsBean, MemberRewardContract.Presenter, MemberReward> implements MemberRewardContract.View {

    private View top;
    private TextView mTotal_number;
    private TextView mTotal_reward_price;
    private MemberRewardAdapter memberRewardAdapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_member_reward;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public MemberRewardContract.Presenter onSetPresent() {
        return new MemberRewardPresenterImpl(this);
    }

    @Override
    protected boolean isCacheEnable() {
        // Turns off the base class's cache for this list.
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated against the decor view only for layout parameters; attachToRoot is false, so
        // the view is attached later as the adapter header.
        top = LayoutInflater.from(this).inflate(R.layout.title_bar_member_reward, (ViewGroup) getWindow().getDecorView(), false);
        mTotal_number = (TextView) top.findViewById(R.id.total_number);
        mTotal_reward_price = (TextView) top.findViewById(R.id.total_reward_price);
        // Kept hidden so an empty header does not show before any data arrives.
        top.setVisibility(View.GONE);
        setOverlayoutEmptyView();
    }


    @Override
    public void initMoreData() {
        mRecyclerViewAdapter.addHeaderView(top);
    }

    @Override
    public void bindMoreEvent() {
        setOnRetryCallback(this);
    }

    @Override
    public CommonAdapter<MemberReward.ItemsBean> setUpDataAdapter() {
        memberRewardAdapter = new MemberRewardAdapter(mContext, mDataList);
        return memberRewardAdapter;
    }

    @Override
    public void userRefresh() {
        presenter.getMemberReward(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getMemberReward(mNextPageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a row only marks it selected in the adapter; it opens nothing.
        memberRewardAdapter.setSelected(position);
    }


    /**
     * 定制EmptyView
     */
    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_order_book, "暂无订单，要加油哦~");

        // The empty layout's go button is hidden, leaving just the image and the message.
        Button go_bt = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        go_bt.setVisibility(View.GONE);

    }

    private void resetHeader(MemberReward result) {

        // Concatenation with an empty string turns the count into text for setText.
        mTotal_number.setText("" + result.getOrder_num());
        mTotal_reward_price.setText("¥" + result.getTotal_money());

    }

    @Override
    public void getMemberRewardSuccess(MemberReward result) {
        // The base class handles the list items first; then the header is refilled and shown, so
        // each successful page also refreshes the totals.
        super.onGetDataSuccess(result);
        resetHeader(result);
        top.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMemberRewardFail(Exception e) {
        // Errors leave the header as it was, which is still hidden if nothing has loaded yet.
        super.onGetDataError();
    }
}
