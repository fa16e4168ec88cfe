/*
 * Declares one presenter for a club's courses and their class links, and two views. View receives
 * the course list. View2 receives the class list and the results of moving a course out of a class
 * or adding it to one. The presenter also converts a course's ClassessMark list into ClassBean
 * objects.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface CoursesContract {

    interface Presenter extends BasePresenter {
        void getClubsCourses(int clubId);

        void getAllClass(int clubId);

        /**
         * Both moving and adding take the current classList along with the course and class ids.
         */
        void moveFormClass(int courseId, int classId, List<ClassBean> classList);

        void addToClass(int courseId, int classId, List<ClassBean> classList);

        /**
         * A synchronous conversion that returns its result directly, unlike the other presenter
         * methods.
         */
        List<ClassBean> classessMark_To_ClassBean(List<CoursesBean.ClassessMark> cm);
    }

    interface View extends BaseView {
        void getClubsCoursesSuccess(CoursesResponse coursesResponse);

        void getClubsCoursesFail();
    }

   /**
    * Does not extend BaseView, so a class implementing only View2 gets none of BaseView's members.
    */
   interface View2 {

        void getAllClassSuccess(AllClassesResponse data);

        void getAllClassFail();

        /**
         * Both success callbacks receive the class id and a ClassessMark list.
         */
        void moveFormClassSuccess(int classId, List<CoursesBean.ClassessMark> cm);

        void moveFormClassFail();

        void addToClassSuccess(int classId, List<CoursesBean.ClassessMark> cm);

        void addToClassFail();

    }
}
