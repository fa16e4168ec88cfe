/*
 * Loads one page of head-master course records for a list screen, following the same check,
 * request and forward path as the consultant course presenter. getCourses gates on checkHttp,
 * calls CollegeApiWrapper.GetCourses and passes the paged response or an error to the view. The
 * Subscription is kept in mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeHeadMasterCourseListContract;

import rx.Subscription;

public class CollegeHeadMasterCoursePresenterImpl extends BaseCommonPresenter<CollegeHeadMasterCourseListContract.View> implements
        CollegeHeadMasterCourseListContract.Presenter {

    public CollegeHeadMasterCoursePresenterImpl(CollegeHeadMasterCourseListContract.View view) {
        super(view);
    }

    @Override
    public void getCourses(int periodic_id, int offset) {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // Only periodic_id and offset vary, and the remaining arguments are fixed at 0, 4 and
            // 10. The consultant course presenter passes 2 in the third position instead of 4.
            Subscription subscribe = CollegeApiWrapper.getInstance().GetCourses(periodic_id, 0, 4, offset, 10)
                    .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStatistic>>(mCompositeSubscription) {

                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(BasePageResponse<CollegeStatistic> response) {
                            view.onGetDataSuccess(response);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }
}
