/*
 * Shows a fixed list of allocation tasks in a vertical list and updates single rows as their
 * status advances. The parent pushes data in through setData, which keeps one list shared with the
 * adapter and refills it on later calls. The type argument picks the adapter's display type. When
 * the type is 1, it also wires the reward callback to the presenter. Status changes arrive by task
 * id, and each handler bumps the matching task's status by one and redraws only that row.
 */
package com.zalverio.store.ui.task.frag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.task.adapter.PromoterTaskAdapter;
import com.zalverio.store.ui.task.contract.TaskTypeContract;
import com.zalverio.store.ui.task.presenter.TaskTypePresenterImpl;
import com.zalverio.store.widget.NoScrollVerticalLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeFragment extends BaseFragment<TaskTypeContract.Presenter> implements TaskTypeContract.View {

    @BindView(R.id.rv_tasks_type)
    RecyclerView mRvTask;

    private PromoterTaskAdapter mTasksAdapter;

    /**
     * The same list object goes to the adapter in initData, so it is refilled in place and never
     * replaced once created.
     */
    private ArrayList<AllocationTask> mTasks;
    private int type;

    /**
     * Stores the type under it_allocation_task_type; initData reads it back from the arguments.
     */
    public static TaskTypeFragment newInstance(int tpye) {
        Bundle args = new Bundle();
        args.putInt("it_allocation_task_type", tpye);
        TaskTypeFragment fragment = new TaskTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task_type;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TaskTypeContract.Presenter onSetPresent() {
        return new TaskTypePresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        mRvTask.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
        // The adapter receives mTasks as it stands at this point; if setData has not run yet, that
        // reference is null.
        mTasksAdapter = new PromoterTaskAdapter(mContext, mTasks);
        type = getArguments().getInt("it_allocation_task_type");
        mTasksAdapter.setType(type);
        mRvTask.setAdapter(mTasksAdapter);
    }

    @Override
    public void bindEvent() {
        mTasksAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AllocationTask allocationTask = mTasks.get(position);
                // Opens the tapped task, with the flag true only for type 1.
                PromoterTaskAdapter.jumpTask(mContext, allocationTask, type == 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // 可领奖的时候才发生接口请求
        if (type == 1) {
            mTasksAdapter.setCallBack(new PromoterTaskAdapter.CallBack() {
                @Override
                public void onGetReward(AllocationTask allocationTask, int position) {
                    presenter.getTaskReward(allocationTask, position);

                }
            });
        }
    }


    // 首次只保存数据，之后刷新列表
    public void setData(List<AllocationTask> datas) {
        // The first call copies into a new list. Later calls refill that same list. A missing
        // list (a day without items) counts as an empty one.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (mTasks == null) {
            mTasks = new ArrayList<>();
            mTasks.addAll(datas);
        } else {
            refreshData(datas);
        }
    }


    /**
     * Returns 0 before the first setData call, since mTasks is still null then.
     */
    public int getDataSize() {
        return mTasks == null ? 0 : mTasks.size();
    }

    public void refreshData(List<AllocationTask> datas) {
        // Acts only once the view is bound, and before that it leaves mTasks unchanged. Clearing
        // and then adding keeps the adapter's list reference valid.
        if (mRvTask != null) {
            mTasks.clear();
            mTasks.addAll(datas);
            mTasksAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Advances the first task with this id by one status step whatever its current status, so 0
     * becomes 1 and 1 becomes 2. Only that row is redrawn, and an id that isn't found changes
     * nothing.
     */
    public void changeTaskStatus(int taskId) {
        if (mTasks != null) {
            if (mTasks.isEmpty()) {
                return;
            }
            int changePosition = -1;
            for (int i = 0; i < mTasks.size(); i++) {
                AllocationTask allocationTask = mTasks.get(i);
                if (allocationTask.task_id == taskId) {
                    changePosition = i;
                    allocationTask.status += 1;
                    break;
                }
            }
            if (changePosition != -1) {
                mTasksAdapter.notifyItemChanged(changePosition);
            }
        }
    }

    @Override
    public void onTodayTaskGetReward(int taskId) {
        // Only a task in status 1 moves, to 2; a matching id in any other status is left alone and
        // no row is redrawn.
        if (mTasks != null) {
            if (mTasks.isEmpty()) {
                return;
            }
            int changePosition = -1;
            for (int i = 0; i < mTasks.size(); i++) {
                AllocationTask allocationTask = mTasks.get(i);
                if (allocationTask.task_id == taskId && allocationTask.status == 1) {
                    changePosition = i;
                    allocationTask.status += 1;
                    break;
                }
            }
            if (changePosition != -1) {
                mTasksAdapter.notifyItemChanged(changePosition);
            }
        }
    }

    @Override
    public void onTodayTaskStatusChange(int taskId) {
        // Covers the earlier step: only status 0 moves to 1, so a repeated call for the same task
        // does nothing the second time.
        if (mTasks != null) {
            if (mTasks.isEmpty()) {
                return;
            }
            int changePosition = -1;
            for (int i = 0; i < mTasks.size(); i++) {
                AllocationTask allocationTask = mTasks.get(i);
                if (allocationTask.task_id == taskId && allocationTask.status == 0) {
                    changePosition = i;
                    allocationTask.status += 1;
                    break;
                }
            }
            if (changePosition != -1) {
                mTasksAdapter.notifyItemChanged(changePosition);
            }
        }
    }
}
