/*
 * Shows a paged, pull-to-refresh history of allocation tasks loaded by offset, in one of two
 * categories. The category picks both the adapter's display type and the request type sent to the
 * presenter. Only category 0 wires the reward callback. Data handed in through setTempDatas before
 * initData shows at once, ahead of any loaded page. When a reward is claimed, the matching task's
 * status advances and the whole list is redrawn.
 */
package com.zalverio.store.ui.task.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyByOffsetLoadFragment;
import com.zalverio.store.ui.task.adapter.PromoterTaskAdapter;
import com.zalverio.store.ui.task.contract.TaskHistoryContract;
import com.zalverio.store.ui.task.presenter.TaskHistoryPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.CustomLoadingFooter2;

import java.util.List;

public class TaskTypeHistoryFragment extends BasePtrStyleLazyByOffsetLoadFragment<AllocationTask, TaskHistoryContract.Presenter, BaseOffsetResponse<AllocationTask>> implements
        TaskHistoryContract.View {
    /**
     * -1 means not yet chosen; userRefresh sets it on first use from mType, and it never changes
     * afterwards.
     */
    private int mRequestType = -1;
    /**
     * Held only until initData copies its items into mDataList.
     */
    private List<AllocationTask> tempDatas;

    /**
     * @param type 5 对应类别 0，其他对应类别 1
     */
    public static TaskTypeHistoryFragment newInstance(int type) {
        // For example, newInstance(5) stores category 0, and newInstance(4) or any other value
        // stores category 1.
        int finalType;
        if (type == 5) {
            finalType = 0;
        } else {
            finalType = 1;
        }
        Bundle args = new Bundle();
        args.putInt("CATEGORY_TYPE", finalType);
        TaskTypeHistoryFragment fragment = new TaskTypeHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_history_type;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskHistoryContract.Presenter onSetPresent() {
        return new TaskHistoryPresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Runs after super.initData so mDataList and mAdapter exist; the items are appended to
        // mDataList, not shared by reference.
        if (tempDatas != null && !tempDatas.isEmpty()) {
            mDataList.addAll(tempDatas);
            mAdapter.notifyDataSetChanged();
        }
        // Footer for the end of paging, with a white background in both its normal and end states.
        CustomLoadingFooter2 mCustomLoadingFooter = new CustomLoadingFooter2(mContext);
        mCustomLoadingFooter.setBackgroundColor(getResources().getColor(R.color.bg_white));
        mCustomLoadingFooter.setNoDataContent("嗨，下拉没有了！～");
        mCustomLoadingFooter.setDefaultEndBackGroundColor(getResources().getColor(R.color.bg_white));
        mRecyclerview.setFootView(mCustomLoadingFooter);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_history_empty, (ViewGroup) mContentView, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty layer spans the width and sits
        // 61dp below the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = DimenUtils.dp2px(61.0F);
        empty.setLayoutParams(layoutParams);
        addLayerView("empty", empty);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public MultiItemTypeAdapter<AllocationTask> setUpDataAdapter() {
        PromoterTaskAdapter promoterTaskAdapter = new PromoterTaskAdapter(mContext, mDataList);
        // Category 0 gets display type 5 plus the reward callback, and category 1 gets display
        // type 4 and no callback.
        if (mType == 0) {
            promoterTaskAdapter.setType(5);
            promoterTaskAdapter.setCallBack(new PromoterTaskAdapter.CallBack() {
                @Override
                public void onGetReward(AllocationTask allocationTask, int position) {
                    presenter.getTaskReward(allocationTask, position);
                }
            });
        } else {
            promoterTaskAdapter.setType(4);
        }
        return promoterTaskAdapter;
    }

    @Override
    public void userRefresh() {
        // Category 0 requests type 1 and category 1 requests type 0; the result is kept so later
        // refreshes reuse it.
        if (mRequestType == -1) {
            if (mType == 0) {
                mRequestType = 1;
            } else {
                mRequestType = 0;
            }
        }
        // The inherited mNextOffset is passed on refresh as well as on load-more.
        presenter.getHistoryTaskByType(mRequestType, mNextOffset);
    }

    @Override
    public void onLoadMore() {
        presenter.getHistoryTaskByType(mRequestType, mNextOffset);
    }

    @Override
    public void onItemClick(View view, int position) {
        AllocationTask allocationTask = mDataList.get(position);
        PromoterTaskAdapter.jumpTask(mContext, allocationTask);

    }


    public void setTempDatas(List<AllocationTask> tempDatas) {
        this.tempDatas = tempDatas;
    }

    @Override
    public void onHistoryTaskGetReward(int position, int taskId) {
        int changePosition = -1;
        // Looks the task up by taskId in the loaded list and advances the first match by one
        // status step. A full redraw follows rather than a single-row update.
        for (int i = 0; i < mDataList.size(); i++) {
            AllocationTask allocationTask = mDataList.get(i);
            if (allocationTask.task_id == taskId) {
                changePosition = i;
                allocationTask.status++;
                break;
            }
        }
        if (changePosition != -1) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
