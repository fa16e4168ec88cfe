/*
 * Loads one headmaster class detail by id and passes it to the view. The method checks checkHttp()
 * first, then runs the request and forwards the result or the error. The subscription goes into
 * mCompositeSubscription from the base presenter, together with the presenter's other requests.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CourseClassDetail;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFHeadMasterDetailContract;

import rx.Subscription;

public class RFHeadMasterCourseDetailPresenterImpl extends BaseCommonPresenter<RFHeadMasterDetailContract.View> implements RFHeadMasterDetailContract.Presenter {

    public RFHeadMasterCourseDetailPresenterImpl(RFHeadMasterDetailContract.View view) {
        super(view);
    }

    @Override
    public void getCourseDetailById(String id) {
        // When checkHttp() returns false, the error callback is sent without showing or hiding the
        // loading dialog, so the view gets no hide call on this path.
        if (!checkHttp()) {
            view.onGetCourseError();
        } else {
            view.showLoadingDialog();
            Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeHeadmasterClassesById(id)
                    .subscribe(new SimpleCommonCallBack<CourseClassDetail>(mCompositeSubscription) {
                        // Both callbacks hide the dialog before reporting, so the dialog is closed
                        // whether the request fails or succeeds.
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetCourseError();
                        }

                        @Override
                        public void onCallNext(CourseClassDetail response) {
                            view.hideLoadingDialog();
                            view.onGetCourseNext(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

}
