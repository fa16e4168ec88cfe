/*
 * Fetches one course's details by id and reports them to the view, with a loading dialog shown for
 * the length of the request. When checkHttp fails, nothing happens, not even a callback.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.circle.contract.CourseInfoContract;

import rx.Subscription;

public class CourseInfoPresenterImpl extends BaseCommonPresenter<CourseInfoContract.View> implements CourseInfoContract.Presenter {
    public CourseInfoPresenterImpl(CourseInfoContract.View view) {
        super(view);
    }

    @Override
    public void getCourseInfo(String course_id) {
        if (checkHttp()) {
            view.showLoadingDialog();
            // course_id is already a String, so appending an empty string changes nothing, except
            // that a null id becomes the text "null".
            Subscription s = CircleApiWrapper.getInstance().getCoursesInfo(course_id + "")
                    .subscribe(new SimpleCommonCallBack<CoursesBean>(mCompositeSubscription) {
                        // Both outcomes hide the dialog first, so a failed request does not leave
                        // it showing.
                        @Override
                        public void onCallError(Exception error) {
                            view.hideLoadingDialog();
                            view.getCourseInfoFail();
                        }

                        @Override
                        public void onCallNext(CoursesBean mCoursesBean) {
                            view.hideLoadingDialog();
                            view.getCourseInfoSuccess(mCoursesBean);
                        }
                    });

            mCompositeSubscription.add(s);
        }
    }
}
