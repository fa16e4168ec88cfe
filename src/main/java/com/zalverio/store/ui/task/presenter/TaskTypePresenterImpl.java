/*
 * Claims the reward for one task. For a task whose task_type and status are both 0, it first posts
 * the task as completed, updates the view and posts a RefreshProgressEvent on the EventBus, then
 * requests the reward. Every other task goes straight to the reward request. Both paths show the
 * reward toast and call onTodayTaskGetReward on success, and only print the stack trace on error.
 * Nothing is requested when checkHttp() is false.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalverio.store.eventbusbean.RefreshProgressEvent;
import com.zalverio.store.ui.task.contract.TaskTypeContract;
import com.zalverio.store.ui.task.view.TaskToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskTypePresenterImpl extends BaseCommonPresenter<TaskTypeContract.View> implements TaskTypeContract.Presenter {

    public TaskTypePresenterImpl(TaskTypeContract.View view) {
        super(view);
    }


    @Override
    public void getTaskReward(final AllocationTask task, int position) {
        if (checkHttp()) {

            // Only the pair task_type 0 and status 0 takes the two-step path. For example, type 0
            // with status 1 or type 1 with status 0 both go straight to the reward request below.
            if (task.task_type == 0 && task.status == 0) {//今日任务
                final Observable<Void> completedTask = CollegeApiWrapper.getInstance()
                        .PostTaskByAllocationAndId("" + task.allocation_id, "" + task.task_id);

                // This observable is subscribed only from the flatMap below, after the completion
                // request has emitted, so the reward is asked for after the task has been posted
                // as completed.
                final Observable<GetRewardResponse> getReward = CollegeApiWrapper.getInstance()
                        .GetRewardByAllocationAndId("" + task.allocation_id, "" + task.task_id);

                // Once the completion request emits, the map step updates the view and posts
                // RefreshProgressEvent before the reward request starts. The task therefore shows
                // as done even if the reward request later fails.
                mCompositeSubscription.add(completedTask.map(new Func1<Void, Void>() {
                    @Override
                    public Void call(Void aVoid) {
                        view.onTodayTaskStatusChange(task.task_id);

                        EventBus.getDefault().post(new RefreshProgressEvent());
                        return aVoid;
                    }
                }).observeOn(Schedulers.io()).flatMap(new Func1<Void, Observable<GetRewardResponse>>() {
                    @Override
                    public Observable<GetRewardResponse> call(Void aVoid) {
                        return getReward;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                // If the completion request fails, neither the map step nor the
                                // reward request runs, and the error only ends up printed here.
                                ThrowableExtension.printStackTrace(e);
                            }

                            @Override
                            public void onCallNext(GetRewardResponse getRewardResponse) {
                                TaskToastUtils.showTaskReward(task, getRewardResponse.credit, getRewardResponse.scholarship);
                                view.onTodayTaskGetReward(task.task_id);
                            }
                        }));

            } else { //历史任务

                mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                        .GetRewardByAllocationAndId("" + task.allocation_id, "" + task.task_id)
                        .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            @Override
                            public void onCallNext(GetRewardResponse getRewardResponse) {
                                // A null response skips the toast, but the view is still told,
                                // through onTodayTaskGetReward, that this task was rewarded.
                                if (getRewardResponse != null) {
                                    TaskToastUtils.showTaskReward(task, getRewardResponse.credit, getRewardResponse.scholarship);
                                }
                                view.onTodayTaskGetReward(task.task_id);
                            }
                        }));
            }

        }
    }
}
