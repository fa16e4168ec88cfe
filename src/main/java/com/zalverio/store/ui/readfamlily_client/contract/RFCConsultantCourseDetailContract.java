/*
 * Pairs a course detail view with its presenter: the request takes a course id, a seller id and a
 * type as ints, and the view receives a CourseDetailResponse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CourseDetailResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCConsultantCourseDetailContract {

    interface View extends BaseView {

        void onGetCourseError();

        void onGetCourseNext(CourseDetailResponse course);
    }

    interface Presenter extends BasePresenter {

        void getCourseDetailById(int id, int sellerId, int type);

    }

}
