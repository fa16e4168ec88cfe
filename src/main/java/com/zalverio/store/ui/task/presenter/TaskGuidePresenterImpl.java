/*
 * Fetches a task's guide for display and submits the task when the user acts on it. getTaskGuide
 * calls the college API directly and reports success or failure to the view. postTaskById hands
 * the request to the shared AllocationTaskHelper and maps its start, success and error callbacks
 * onto the loading dialog and the view.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetTaskGuideResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.TaskGuideContract;
import com.zalverio.store.ui.task.helper.AllocationTaskHelper;

public class TaskGuidePresenterImpl extends BaseCommonPresenter<TaskGuideContract.View> implements TaskGuideContract.Presenter {

    public TaskGuidePresenterImpl(TaskGuideContract.View view) {
        super(view);
    }

    /**
     * Both ids are turned into strings by concatenation, e.g. 7 becomes "7", and are passed
     * allocation first, then task. There is no checkHttp guard, so the dialog is always shown and
     * is hidden in both callbacks.
     */
    @Override
    public void getTaskGuide(int allocationId, int taskId) {
        view.showLoadingDialog();
        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance()
                        .GetTaskByAllocationAndId("" + allocationId, "" + taskId)
                        .subscribe(new SimpleCommonCallBack<GetTaskGuideResponse>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.hideLoadingDialog();
                                view.onGetTaskGuideError();
                            }

                            @Override
                            public void onCallNext(GetTaskGuideResponse getTaskGuideResponse) {
                                view.hideLoadingDialog();
                                view.onGetTaskGuideNext(getTaskGuideResponse);
                            }
                        }));
    }

    /**
     * The helper sends the request and reports back through TaskCallBack. The dialog appears only
     * when it calls onStart, and both onNext and onError hide it before notifying the view.
     */
    @Override
    public void postTaskById(int allocationId, int taskId) {
        AllocationTaskHelper.getInstance().doTaskById(allocationId, taskId, mCompositeSubscription, new AllocationTaskHelper.TaskCallBack() {
            @Override
            public void onStart() {
                view.showLoadingDialog();
            }

            @Override
            public void onNext() {
                view.hideLoadingDialog();
                view.onPostTaskNext();
            }

            @Override
            public void onError() {
                view.hideLoadingDialog();
                view.onPostTaskError();
            }
        });
    }
}
