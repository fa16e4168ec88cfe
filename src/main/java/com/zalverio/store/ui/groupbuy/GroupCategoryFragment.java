/*
 * Shows one tab of the group-buy screen, chosen by the integer mType: 0 is the applied list, 1 is
 * the finished list and 2 is the list open for application. mType picks the row adapter, the
 * empty-state message and which presenter request runs on refresh or load-more. The presenter is
 * shared with the host activity and reports back through the onGet…/on…Success/on…Error methods.
 * Row actions from the adapters reach the fragment through FragmentListenerImpl, which also drops
 * its fragment reference in onRelease.
 */
package com.zalverio.store.ui.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupFinishedResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupForApplicationResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterAppied;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterFinish;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterForApplication;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyMainActivityContract;
import com.zalverio.store.ui.groupbuy.listener.GroupBuyAdapterListener;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.dialog.AlertDialog;

import java.util.ArrayList;

/**
 * 拼团主页面 3个子页面。
 * init数据，
 * 监听刷新事件
 */

public class GroupCategoryFragment
        extends BasePtrStyleLazyLoadFragment<GroupGoods, GroupBuyMainActivityContract.Presenter
        , BasePageResponse<GroupGoods>> {

    private FragmentListenerImpl mListener;
    private int mAllow_apply_numbers;
    private int mMax_apply_numbers;
    private static final long EXPIRED_INTERVAL = 5000;
    private AlertDialog mEditDialog;
    private AlertDialog mCancelDialog;
    private AlertDialog mGroupFinishDialog;


    /**
     * Stores the tab number under "CATEGORY_TYPE" in the arguments bundle; the switches below only
     * handle 0, 1 and 2.
     */
    public static GroupCategoryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", type);
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers the "empty" overlay layer here, so showGroupEmpty can later switch to it by name.
     */
    @Override
    public void initMoreData() {
        isCache = true;
        setEmptyView(mType);
    }

    @Override
    public void bindMoreEvent() {
    }

    /**
     * mListener is created before the switch so each of the three adapters gets the same listener;
     * an mType other than 0–2 leaves the adapter null.
     */
    @Override
    public CommonAdapter<GroupGoods> setUpDataAdapter() {
        CommonAdapter adapter = null;
        mListener = new FragmentListenerImpl(this);
        switch (mType) {
            case 0://已申请
                adapter = new GroupGoodsAdapterAppied(mContext, R.layout.item_groupbuy_frg_applied
                        , mDataList);
                ((GroupGoodsAdapterAppied) adapter).setListener(mListener);
                break;
            case 1://已结束
                adapter = new GroupGoodsAdapterFinish(mContext, R.layout.item_groupbuy_frg_finish, mDataList);
                ((GroupGoodsAdapterFinish) adapter).setListener(mListener);
                break;
            case 2://待申请
                adapter = new GroupGoodsAdapterForApplication(mContext
                        , R.layout.item_groupbuy_frg_for_application, mDataList);
                ((GroupGoodsAdapterForApplication) adapter).setListener(mListener);
                break;
        }

        return adapter;
    }

    /**
     * The applied tab (0) fetches its whole list without a page index, while tabs 1 and 2 pass
     * mNextPageIndex.
     */
    @Override
    public void userRefresh() {
        switch (mType) {
            case 0://已申请
                presenter.getGroupAppliedList();
                break;
            case 1://已结束
                presenter.getGroupFinishedList(mNextPageIndex);
                break;
            case 2://待申请
                presenter.getGroupForApplicationList(mNextPageIndex);
                break;
        }
        mRecyclerview.smoothScrollToPosition(0);
    }

    /**
     * Tab 0 has no case here, so load-more sends no request for the applied list, which arrives in
     * one piece through the ArrayList overload of onGetGroupGoodsSuccess.
     */
    @Override
    public void onLoadMore() {
        switch (mType) {
            case 1://已结束
                presenter.getGroupFinishedList(mNextPageIndex);
                break;
            case 2://待申请
                presenter.getGroupForApplicationList(mNextPageIndex);
                break;
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_frg_main;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    /**
     * Reuses the host activity's presenter, so every tab and the activity share one presenter, and
     * the cast fails if the activity holds a different presenter type.
     */
    @Override
    public GroupBuyMainActivityContract.Presenter onSetPresent() {
        return (GroupBuyMainActivityContract.Presenter) (getBaseActivity().getPresenter());
    }

    /**
     * Only the applied-tab adapter gets its own onDestroy call; the listener reference is dropped
     * before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mAdapter instanceof GroupGoodsAdapterAppied) {
            ((GroupGoodsAdapterAppied) mAdapter).onDestroy();
        }
        mListener = null;
        super.onDestroy();
    }

    /**
     * 获取拼团列表-已申请成功
     */
    public void onGetGroupGoodsSuccess(ArrayList<GroupGoods> items) {
        // Handles the applied list outside the base paging: it sets mCurrentPage itself, ends the
        // load, and appends the items to mDataList. A null or empty list switches to the empty
        // layer instead.
        showOverLay("content");
        mCurrentPage = mNextPageIndex;
        completeLoad(true);
        if (items != null && !items.isEmpty()) {
            mDataList.addAll(items);
            mAdapter.notifyDataSetChanged();
            mRecyclerview.smoothScrollToPosition(0);
        } else {
            showGroupEmpty(0);
        }
    }

    /**
     * 获取拼团列表-已结束
     */
    public void onGetGroupGoodsSuccess(GroupFinishedResponse groupFinishedResponse) {
        super.onGetDataSuccess(groupFinishedResponse);
    }

    /**
     * The type argument is ignored; every tab switches to the same "empty" layer, whose text was
     * fixed by setEmptyView.
     */
    private void showGroupEmpty(int type) {
        showOverLay("empty");
    }

    private void setEmptyView(int type) {
        // Inflated with no parent, then added as the layer named "empty"; for an mType outside
        // 0–2, msg stays null and setText(null) is applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_group_buy, null);
        TextView textView = inflate.findViewById(R.id.empty_content);
        addLayerView("empty", inflate);
        String msg = null;
        switch (type) {
            case 0: //已申请
                msg = "暂无已申请团购信息";
                break;
            case 1: //已结束
                msg = "暂无已结束团购信息";
                break;
            case 2: //待申请
                msg = "暂无可申请团购信息";
                break;
        }
        textView.setText(msg);
    }

    /**
     * 获取拼团列表-待申请
     */
    public void onGetGroupGoodsSuccess(GroupForApplicationResponse groupForApplicationResponse) {
        // Besides the base paging, keeps the allowed and maximum application counts from the same
        // response.
        super.onGetDataSuccess(groupForApplicationResponse);
        mAllow_apply_numbers = groupForApplicationResponse.getAllow_apply_numbers();
        mMax_apply_numbers = groupForApplicationResponse.getMax_apply_numbers();
    }

    /**
     * 删除拼团成功
     */
    public void onDeleteSuccess(int position) {
        // Dismisses the loading dialog, shows a toast, removes the row at the position the
        // presenter passed back, and shows the empty layer once the list is empty.
        hideLoadingDialog();
        ToastUtils.showShort("团购已取消");
        onDeleteDataSuccess(position);
        if (mDataList.isEmpty()) {
            showGroupEmpty(0);
        }
    }

    public void onPutEndGroupSuccess(int position) {
        hideLoadingDialog();
        ToastUtils.showShort("团购已结束");
        onDeleteDataSuccess(position);
        if (mDataList.isEmpty()) {
            showGroupEmpty(0);
        }
    }

    public void onPutEndGroupError() {
        hideLoadingDialog();
    }

    public void onDeleteError() {
        hideLoadingDialog();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * 删除拼团商品
     */
    public void deleteGroup(String group_id, int position) {
        // The position travels to the presenter and comes back in onDeleteSuccess, which uses it
        // to remove the right row.
        presenter.deleteGroup(group_id, position);
    }

    public void putGroupToEnd(String group_id, int position) {
        presenter.putGroupToEnd(group_id, position);
    }

    private void updateCertainItem(int position) {
        // Converts the view position into an index in mDataList with getAdapterPosition(true, …).
        // The original position is still passed to the presenter, because
        // updateGroupGoodsInfoSuccess converts it again.
        int adapterPosition = mRecyclerViewAdapter.getAdapterPosition(true, position);
        GroupGoods groupGoods = mDataList.get(adapterPosition);
        String group_id = groupGoods.getGroup_id();
        presenter.updateGroupGoodsInfo(group_id, position);
    }

    public void updateGroupGoodsInfoError() {

    }

    /**
     * Keeps a refreshed item only when its status is not 1 and its end time is still in the
     * future. For example, status "2" with an end time after now replaces the row in place. Status
     * "1", or an end time already past, removes the row and may show the empty layer.
     */
    public void updateGroupGoodsInfoSuccess(GroupGoods data, int position) {
        String status = data.getStatus();
        if (NumberFormatterUtils.parseInt(status) != 1
                && NumberFormatterUtils.parseLong(data.getEnd_time()) > TimeUtil.getCurrentUnixTimeInLong()) {
            int adapterPosition = mRecyclerViewAdapter.getAdapterPosition(true, position);
            mDataList.remove(adapterPosition);
            mDataList.add(adapterPosition, data);
            mAdapter.notifyItemChanged(adapterPosition);
        } else {
            onDeleteDataSuccess(position);
            if (mDataList.isEmpty()) {
                showGroupEmpty(0);
            }
        }
    }

    /**
     * 当收到刷新任务列表时
     */
    public void refreshByEvent() {

        // Scrolls to the top and sets the list into its refreshing state.
        mRecyclerview.smoothScrollToPosition(0);
        mRecyclerview.setRefreshing(true);
    }

    /**
     * Static nested class with an explicit fragment field that onRelease sets to null; it forwards
     * the adapters' actions, dialog requests and countdown ends to the fragment.
     */
    public static class FragmentListenerImpl extends GroupBuyAdapterListener {

        private GroupCategoryFragment mFragment;

        public FragmentListenerImpl(GroupCategoryFragment context) {
            super(context.mContext);
            mFragment = context;
        }

        @Override
        protected int getCurrentType() {
            return mFragment.mType;
        }

        @Override
        protected void putGroupToEnd(String group_id, int position) {
            mFragment.putGroupToEnd(group_id, position);
        }

        @Override
        protected void deleteGroup(String group_id, int position) {
            mFragment.deleteGroup(group_id, position);
        }

        @Override
        protected void showLoadingDialog() {
            mFragment.showLoadingDialog();
        }

        @Override
        public void onCountFinish(int position) {
            // When a row's countdown ends, the row is redrawn with payload 1 and its current state
            // is requested from the server, which then updates or removes it.
            mFragment.mRecyclerViewAdapter.notifyItemChanged(position, 1);
            mFragment.updateCertainItem(position);
        }

        @Override
        public void onRelease() {
            super.onRelease();
            mFragment = null;
        }
    }
}
