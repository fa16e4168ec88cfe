/*
 * Declares the presenter and view for creating a course, editing one, and loading one by id. Each
 * request has its own success and fail callback.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CreateAndEditCoursesContract {
    /**
     * editCourse takes the same fields in the same order as createCourse, with courseId in front;
     * its image parameter is named headerBgUrl where createCourse calls it cover.
     */
    interface Presenter extends BasePresenter {
        /**
         * 创建课堂
         */
        void createCourse(String name, String intro,
                          String cover, String introducer,
                          int clubType, int limitType,
                          long startTime, long endTime,
                          int minCapacity, int maxCapacity,
                          String address);

        /**
         * 编辑课堂
         */
        void editCourse(int courseId, String name, String intro,
                        String headerBgUrl, String introducer,
                        int clubType, int limitType,
                        long startTime, long endTime,
                        int minCapacity, int maxCapacity,
                        String address);

        /**
         * 获取课堂信息
         */
        void getCoursesInfo(int courseId);
    }

    /**
     * Only the info callback carries data, a CoursesBean; create and edit success carry nothing.
     */
    interface View extends BaseView {
        /**
         * 获取信息
         */
        void getCoursesInfoSuccess(CoursesBean data);

        void getCoursesInfoFail();

        /**
         * 创建
         */
        void createCourseSuccess();

        void createCourseFail();

        /**
         * 编辑
         */
        void editCourseSuccess();

        void editCourseFail();

    }
}
