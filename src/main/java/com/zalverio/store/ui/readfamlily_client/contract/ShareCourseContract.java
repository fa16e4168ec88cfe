/*
 * Pairs a shareable course list view with its presenter: getCourses takes an int baby id, and the
 * view receives an ArrayList of CollegeShareCourse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeShareCourse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface ShareCourseContract {

    interface View extends BaseView {
        void onGetDataNext(ArrayList<CollegeShareCourse> data);

        void onGetDataError();
    }

    interface Presenter extends BasePresenter {

        void getCourses(int babyId);
    }
}
