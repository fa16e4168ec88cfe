/*
 * Loads the share course list for a periodical id and passes it to the view. This presenter never
 * shows a loading dialog. A failed checkHttp() or a failed request both end in onGetDataError, and
 * a success hands the list to onGetDataNext.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeShareCourse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.ShareCourseContract;

import java.util.ArrayList;

import rx.Subscription;

public class ShareCoursesPresenterImpl extends BaseCommonPresenter<ShareCourseContract.View> implements ShareCourseContract.Presenter {

    public ShareCoursesPresenterImpl(ShareCourseContract.View view) {
        super(view);
    }

    @Override
    public void getCourses(int periodical_id) {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // No dialog was shown here, so neither callback has one to hide. The subscription is
            // kept in mCompositeSubscription with the presenter's other requests.
            Subscription subscribe = CollegeApiWrapper.getInstance().GetCourseObtain(periodical_id)
                    .subscribe(new SimpleCommonCallBack<ArrayList<CollegeShareCourse>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(ArrayList<CollegeShareCourse> response) {
                            view.onGetDataNext(response);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }
}
