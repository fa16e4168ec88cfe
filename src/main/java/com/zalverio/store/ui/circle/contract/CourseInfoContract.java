/*
 * Declares the presenter and view for loading one course by its string id into a CoursesBean.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CourseInfoContract {

    interface Presenter extends BasePresenter {
        void getCourseInfo(String course_id);
    }

    interface View extends BaseView {
        void getCourseInfoSuccess(CoursesBean data);

        void getCourseInfoFail();
    }

}
