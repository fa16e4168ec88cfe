/*
 * Loads the task group for one day. getDayTask turns the day number into the group id, requests it
 * from the college API, and forwards the response to onGetNext or any failure to onGetError.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeDayTaskListContract;

import rx.Subscription;

public class CollegeDayTaskPresenterImpl extends BaseCommonPresenter<CollegeDayTaskListContract.View> implements CollegeDayTaskListContract.Presenter {
    public CollegeDayTaskPresenterImpl(CollegeDayTaskListContract.View view) {
        super(view);
    }

    @Override
    public void getDayTask(int dayNum) {
        // When checkHttp returns false, no request is made and no view callback runs.
        if (checkHttp()) {
            // dayNum + "" writes the number as decimal text, so day 3 requests group "3".
            Subscription subscribe = CollegeApiWrapper.getInstance().GetTasksGroupByGroupId(dayNum+"")
                    .subscribe(new SimpleCommonCallBack<CollegeTasksGroupResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // The null check only guards the stack trace print; onGetError runs in
                            // both cases.
                            if(e!=null){
                                e.printStackTrace();
                            }
                            view.onGetError();
                        }

                        @Override
                        public void onCallNext(CollegeTasksGroupResponse collegeTasksGroupResponse) {
                            view.onGetNext(collegeTasksGroupResponse);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }
}
