/*
 * Loads the paged history of share tasks and the reward intro text for the TaskMainHistoryContract
 * view. Each method returns early when checkHttp() is false and adds its subscription to
 * mCompositeSubscription. Besides going to the view, a non-empty intro text is written to shared
 * preferences under "task_info".
 */
package com.zalverio.store.ui.task.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.TipResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.ui.task.contract.TaskMainHistoryContract;

import rx.Subscription;

public class TaskMainHistoryPresenterImpl extends BaseCommonPresenter<TaskMainHistoryContract.View> implements TaskMainHistoryContract.Presenter {

    public TaskMainHistoryPresenterImpl(TaskMainHistoryContract.View view) {
        super(view);
    }

    @Override
    public void getHistoryTask(int nextOffset) {
        if (!checkHttp()) return;

        // The offset and the fixed page size of 10 are sent as strings. On failure the view only
        // gets onGetDataError, without the exception.
        Subscription subscribe3 = CollegeApiWrapper.getInstance().GetAllocationShareTaskHistory("" + nextOffset, "" + 10)
                .subscribe(new SimpleCommonCallBack<BasePageResponse<AllocationShareTask>>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(BasePageResponse<AllocationShareTask> response) {
                        view.onGetDataSuccess(response);
                    }
                });

        mCompositeSubscription.add(subscribe3);
    }


    @Override
    public void getRewardIntro() {
        if (!checkHttp()) return;

        Subscription subscribe3 = CollegeApiWrapper.getInstance().GetTips()
                .subscribe(new SimpleCommonCallBack<TipResponse>(mCompositeSubscription) {

                    // Errors are ignored here: the view gets no call and nothing is written to
                    // shared preferences.
                    @Override
                    public void onCallError(Exception e) {

                    }

                    @Override
                    public void onCallNext(TipResponse response) {
                        // Only non-empty text is stored, so an empty or null answer leaves any
                        // earlier saved "task_info" value in place. The view is still handed
                        // response.content, even when it is empty or null.
                        if (!TextUtils.isEmpty(response.content)){
                            SharedPreferencesUtils.setString("task_info",response.content);
                        }
                        view.onGetTipNext(response.content);
                    }
                });

        mCompositeSubscription.add(subscribe3);
    }
}
