/*
 * Shows quick check-in progress: a sales total with a progress bar, a three-dot count of ordering
 * customers, and a task list. Half a second after events are bound, the pull-to-refresh frame
 * refreshes itself. Each refresh, like a retry from the error overlay, fires two presenter
 * requests, getFastEnter and getEveryDay, whose callbacks fill the header and the list. Every
 * callback ends the refresh, so the first reply hides the indicator. The list does not scroll by
 * itself, and isScrollPtrFrame decides whether a pull may start a refresh.
 */
package com.zalverio.store.ui.task;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.FastEnterResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.dialog.DayStageScoreDialog;
import com.zalverio.store.ui.task.adapter.IndexTaskAdapter;
import com.zalverio.store.ui.task.contract.TaskQuickCheckInContract;
import com.zalverio.store.ui.task.presenter.TaskCheckInPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.haibao.SimpPtrHandler;

import java.util.ArrayList;

public class TaskQuickCheckInActivity extends UBaseActivity<TaskQuickCheckInContract.Presenter>
        implements TaskQuickCheckInContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.tv_sale_count)
    TextView tv_sale_count;
    @BindView(R.id.tv_member_count)
    TextView tv_member_count;
    @BindView(R.id.checkbox_s1)
    ImageView checkbox_s1;
    @BindView(R.id.checkbox_s2)
    ImageView checkbox_s2;
    @BindView(R.id.checkbox_s3)
    ImageView checkbox_s3;
    @BindView(R.id.pb_sale_count)
    ProgressBar pb_sale_count;
    @BindView(R.id.accompany_recycleview)
    RecyclerView accompanyRecycleview;
    @BindView(R.id.ptr_view)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.sv_whole)
    NestedScrollView sv_whole;
    @BindView(R.id.layout_no_more)
    View layoutNoMore;
    @BindView(R.id.layout_empty)
    View layout_empty;

    //控制NestedScrollView与PtrFrame滚动切换
    boolean isScrollPtrFrame = true;
    /**
     * Backing list of mTaskAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    ArrayList<AllocationShareTask> adapterBeans = new ArrayList<>();
    private IndexTaskAdapter mTaskAdapter;
    private boolean isLoadFirstSuccess = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_quick_check_in;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskQuickCheckInContract.Presenter onSetPresent() {
        return new TaskCheckInPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setRecycleview();
    }

    private void setRecycleview() {
        mTaskAdapter = new IndexTaskAdapter(mContext, adapterBeans);
        mTaskAdapter.setIsQuickCheck(true);
        mTaskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The status extra is the constant 5 rather than the task's own status; the other
                // three extras come from the tapped row.
                AllocationShareTask allocationShareTask = adapterBeans.get(position);
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("it_college_task_id", allocationShareTask.task_id);
                intent.putExtra("it_allocation_id", allocationShareTask.allocation_id);
                intent.putExtra("it_level", allocationShareTask.level);
                intent.putExtra("it_college_task_status", 5);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Vertical scrolling is turned off so vertical drags scroll the outer NestedScrollView
        // rather than the list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accompanyRecycleview.setLayoutManager(mLinearLayoutManager);
        accompanyRecycleview.setAdapter(mTaskAdapter);
    }

    @Override
    public void initData() {
        // The end-of-list marker stays hidden until a non-empty list has been shown.
        layoutNoMore.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {

        // The loading state is held for at least 1000 ms, even when both replies arrive sooner.
        mPtrFrame.setLoadingMinTime(1000);
        // Starts the first refresh 500 ms later. The null check covers the bound field being
        // cleared before the delayed task runs.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh(true);
                }
            }
        }, 500);
        mPtrFrame.setPtrHandler(new SimpPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.getFastEnter();
                presenter.getEveryDay();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While isScrollPtrFrame is false, no pull starts a refresh. Otherwise the frame
                // refreshes only when its content can be pulled down, that is, when it is scrolled
                // to the top.
                return isScrollPtrFrame ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }
        });
        // Retry from the error overlay issues the same two requests as a pull.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getFastEnter();
                presenter.getEveryDay();
            }
        });

        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, QuickCheckOrderActivity.class));
            }
        });
    }

    @Override
    public void onGetDataError() {
        // A failed request still ends the refresh, so the indicator does not keep spinning.
        isLoadFirstSuccess = true;
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onGetDataSuccess(ArrayList<AllocationShareTask> allocationShareTasks) {
        isLoadFirstSuccess = true;
        mPtrFrame.refreshComplete();
        // An empty reply clears rows from any earlier refresh and shows the empty layout instead
        // of the end marker. A non-empty reply replaces the rows and shows the marker.
        if (allocationShareTasks.isEmpty()) {
            layout_empty.setVisibility(View.VISIBLE);
            adapterBeans.clear();
            mTaskAdapter.notifyDataSetChanged();
            layoutNoMore.setVisibility(View.GONE);
        }else {
            adapterBeans.clear();
            adapterBeans.addAll(allocationShareTasks);
            mTaskAdapter.notifyDataSetChanged();
            layoutNoMore.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFastEnterResponse(FastEnterResponse response) {
        isLoadFirstSuccess = true;
        mPtrFrame.refreshComplete();
        // Any nonzero status opens a dialog that neither back nor an outside tap can cancel,
        // before the figures below are filled in.
        if (response.status != 0) {
            DayStageScoreDialog dayStageScoreDialog = new DayStageScoreDialog(mContext);
            dayStageScoreDialog.setCancelable(false);
            dayStageScoreDialog.isQuick(true);
            dayStageScoreDialog.show();
        }

        String total_sales = response.total_sales;
        String total_members = response.total_members;

        // The totals are shown exactly as the response strings, without reformatting.
        tv_sale_count.setText("已完成销售额 ￥" + total_sales);
        tv_member_count.setText("已下单客户 " + total_members + "人");

        int memberCount = NumberFormatterUtils.parseInt(total_members);
        // All three dots are first reset to the unfilled shape, so a later reply with a smaller
        // count does not leave stale filled dots.
        checkbox_s1.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member_un));
        checkbox_s2.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member_un));
        checkbox_s3.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member_un));
        // Counts above three are capped, since there are only three dots.
        if (memberCount > 3) {
            memberCount = 3;
        }
        // Cases fall through: a count of 2 fills dots 2 and 1, and a count of 3 fills all three. A
        // count of 0 or less matches no case, leaving every dot unfilled.
        switch (memberCount) {
            case 3:
                checkbox_s3.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member));
            case 2:
                checkbox_s2.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member));
            case 1:
                checkbox_s1.setImageDrawable(getResources().getDrawable(R.drawable.shape_round_member));
                break;
        }
        // Sales are shown against a fixed maximum of 500. The cast drops the fraction, so 123.9
        // becomes 123, and ProgressBar clamps anything above 500 to a full bar.
        double salesProgress = NumberFormatterUtils.parseDouble(total_sales);
        pb_sale_count.setMax(500);
        pb_sale_count.setProgress((int) salesProgress);
    }
}
