/*
 * Loads a user's past tasks one page at a time and claims the reward for a single task, passing
 * results back to the TaskHistoryContract view. Both methods return without sending a request when
 * checkHttp() is false. Each subscription is added to mCompositeSubscription, where the base
 * presenter collects its requests. If the list request fails, the view is told; if the reward
 * claim fails, the failure is dropped.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.TaskHistoryContract;
import com.zalverio.store.ui.task.view.TaskToastUtils;

public class TaskHistoryPresenterImpl extends BaseCommonPresenter<TaskHistoryContract.View> implements TaskHistoryContract.Presenter {

    public TaskHistoryPresenterImpl(TaskHistoryContract.View view) {
        super(view);
    }


    @Override
    public void getHistoryTaskByType(int mType,int mNextOffset) {
        if (checkHttp()) {
            // Asks for a page of 10 items starting at mNextOffset. The caller supplies both the
            // type and the offset, so the paging position is kept by the view, not by this
            // presenter.
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetUserHistoryTasks( mType,mNextOffset,10)
                    .subscribe(new SimpleCommonCallBack<BaseOffsetResponse<AllocationTask>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(BaseOffsetResponse<AllocationTask> response) {
                            view.onGetDataSuccess(response);
                        }
                    }));
        }
    }

    @Override
    public void getTaskReward(final AllocationTask task, final int position) {
        if (checkHttp()) {
            // Concatenating each id with an empty string turns the numeric ids into the String
            // arguments this API method is called with.
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetRewardByAllocationAndId(""+task.allocation_id,""+task.task_id)
                    .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {

                        }

                        @Override
                        public void onCallNext(GetRewardResponse getRewardResponse) {
                            // On success the toast with the credit and scholarship amounts is
                            // shown first. Then the view is told the list position and task id to
                            // update, so the row can be found without searching. A failed claim
                            // makes no view call.
                            TaskToastUtils.showTaskReward(task,getRewardResponse.credit,getRewardResponse.scholarship);
                            view.onHistoryTaskGetReward(position,task.task_id);
                        }
                    }));
        }
    }
}
