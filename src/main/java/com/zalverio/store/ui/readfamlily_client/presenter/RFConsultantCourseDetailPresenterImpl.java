/*
 * Loads one course detail for a consultant view, choosing between two endpoints by type: 1 selects
 * the normal-course endpoint and any other value the trial-course endpoint. Both endpoints receive
 * course_id and it_course_id unchanged and return a CourseDetailResponse. Both feed it through
 * identical callbacks that hide the loading dialog and call onGetCourseNext or onGetCourseError.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CourseDetailResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFCConsultantCourseDetailContract;

import rx.Subscription;

public class RFConsultantCourseDetailPresenterImpl extends BaseCommonPresenter<RFCConsultantCourseDetailContract.View> implements RFCConsultantCourseDetailContract.Presenter {

    public RFConsultantCourseDetailPresenterImpl(RFCConsultantCourseDetailContract.View view) {
        super(view);
    }

    @Override
    public void getCourseDetailById(int type, int course_id, int it_course_id) {
        // Offline, the error is reported before the dialog is shown, so no hide is needed.
        if (!checkHttp()) {
            view.onGetCourseError();
            return;
        }
        view.showLoadingDialog();
        // Starts as null and is set on both branches, so it is never null when it is added to the
        // composite below.
        Subscription subscription = null;
        // Only the exact value 1 picks the normal endpoint; for example, type 0 and type 2 both go
        // to the trial endpoint.
        if (type == 1) {
            subscription = CollegeApiWrapper.getInstance().GetCoursesNormalDetailByCourseId(course_id, it_course_id)
                    .subscribe(new SimpleCommonCallBack<CourseDetailResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetCourseError();
                        }

                        @Override
                        public void onCallNext(CourseDetailResponse courseDetailResponse) {
                            view.hideLoadingDialog();
                            view.onGetCourseNext(courseDetailResponse);
                        }
                    });
        } else {
            subscription = CollegeApiWrapper.getInstance().GetCoursesTrialDetailByCourseId(course_id, it_course_id)
                    .subscribe(new SimpleCommonCallBack<CourseDetailResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetCourseError();
                        }

                        @Override
                        public void onCallNext(CourseDetailResponse courseDetailResponse) {
                            view.hideLoadingDialog();
                            view.onGetCourseNext(courseDetailResponse);
                        }
                    });
        }
        mCompositeSubscription.add(subscription);
    }
}
