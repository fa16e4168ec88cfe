/*
 * Loads the two data sets of the quick check-in task screen, the everyday tasks and the fast-entry
 * response, and passes each to TaskQuickCheckInContract.View. Both requests are skipped entirely
 * when checkHttp() is false, and both report failure through the same onGetDataError.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.FastEnterResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.TaskQuickCheckInContract;

import java.util.ArrayList;

import rx.Subscription;

public class TaskCheckInPresenterImpl extends BaseCommonPresenter<TaskQuickCheckInContract.View> implements TaskQuickCheckInContract.Presenter {
    public TaskCheckInPresenterImpl(TaskQuickCheckInContract.View view) {
        super(view);
    }

    @Override
    public void getEveryDay() {
        // When offline no request is made and the view gets no callback at all, not even
        // onGetDataError.
        if (checkHttp()) {
            Subscription mSubscription = CollegeApiWrapper.getInstance().GetLevelEveryday()
                    .subscribe(new SimpleCommonCallBack<ArrayList<AllocationShareTask>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(ArrayList<AllocationShareTask> responses) {
                            view.onGetDataSuccess(responses);
                        }
                    });
            // Adding the subscription to the composite lets it be cancelled together with the
            // presenter's other requests.
            mCompositeSubscription.add(mSubscription);
        }
    }

    /**
     * This shares onGetDataError with getEveryDay, so the view can't tell which of the two
     * requests failed.
     */
    @Override
    public void getFastEnter() {
        if (checkHttp()) {
            Subscription mSubscription = CollegeApiWrapper.getInstance().GetFastEnter()
                    .subscribe(new SimpleCommonCallBack<FastEnterResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(FastEnterResponse response) {
                            view.onGetFastEnterResponse(response);
                        }
                    });
            mCompositeSubscription.add(mSubscription);
        }
    }
}
