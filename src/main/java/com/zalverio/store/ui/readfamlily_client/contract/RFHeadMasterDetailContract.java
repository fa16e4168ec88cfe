/*
 * Pairs a head-master course detail view with its presenter: the request takes the id as a String,
 * and the view receives a CourseClassDetail or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CourseClassDetail;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFHeadMasterDetailContract {

    interface View extends BaseView {

        void onGetCourseError();

        void onGetCourseNext(CourseClassDetail course);
    }

    interface Presenter extends BasePresenter {

        void getCourseDetailById(String id);

    }

}
