/*
 * Declares one presenter with two view interfaces. View receives paged course loading results,
 * filtered by the where string. View2 receives the result of adding the chosen courses.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ClassSelectCoursesContract {
    interface Presenter extends BasePresenter {
        void getClassCoursesData(int clubId, int pager, String where);

        /**
         * The chosen course ids are passed as a single String.
         */
        void addClassCourses(String ids);
    }

    interface View extends BaseView {
        void onGetClassCoursesDataSuccess(CoursesResponse coursesResponse);

        void onGetClassCoursesDataFail();
    }

    interface View2 extends BaseView {
        void addClassCoursesSuccess();

        void addClassCoursesFail();
    }
}
