/*
 * Loads one page of consultant course records for a list screen. getCourses checks connectivity
 * through checkHttp, then calls CollegeApiWrapper.GetCourses and forwards the paged result or an
 * error to the view. The request's Subscription is kept in the shared mCompositeSubscription from
 * BaseCommonPresenter.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantCourseListContract;

import rx.Subscription;

public class CollegeConsultantCoursePresenterImpl extends BaseCommonPresenter<CollegeConsultantCourseListContract.View> implements
        CollegeConsultantCourseListContract.Presenter {

    public CollegeConsultantCoursePresenterImpl(CollegeConsultantCourseListContract.View view) {
        super(view);
    }


    /**
     * When checkHttp() is false, the view gets onGetDataError at once and no request is sent.
     * Otherwise periodic_id and offset pass straight through, and the other three arguments are
     * fixed at 0, 2 and 10.
     */
    @Override
    public void getCourses(int periodic_id, int offset) {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            Subscription subscribe = CollegeApiWrapper.getInstance().GetCourses(periodic_id, 0, 2, offset, 10)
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
