/*
 * Fetches one page of activities through ActivityApiWrapper and passes the response or failure to
 * the view. The request is added to mCompositeSubscription, inherited from BaseCommonPresenter, so
 * it can be cleared together with the presenter's other pending calls.
 */
package com.zalverio.store.ui.activities.presenter;

import com.base.basesdk.data.http.service.ActivityApiWrapper;
import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.activities.contract.ActivitiesListContract;

public class ActivitiesListPresenterImpl extends BaseCommonPresenter<ActivitiesListContract.View> implements ActivitiesListContract.Presenter {

    public ActivitiesListPresenterImpl(ActivitiesListContract.View view) {
        super(view);
    }

    @Override
    public void getActivities(int mNextOffset) {
        // When checkHttp fails, the method returns without calling either view callback, so a list
        // that is already refreshing gets no success or error notice from here.
        if(!checkHttp()){
            return;
        }
        mCompositeSubscription.add(
                ActivityApiWrapper.getInstance()
                        .getActivities(mNextOffset,10)
                        .subscribe(new SimpleCommonCallBack<ActivityResponse>(mCompositeSubscription) {

                            @Override
                            public void onCallError(Exception e) {
                                // Any error from the request reaches the view only as
                                // onGetDataError; the exception itself is not passed on.
                                view.onGetDataError();
                            }

                            @Override
                            public void onCallNext(ActivityResponse result) {
                                view.onGetDataSuccess(result);
                            }
                        }));
    }
}
