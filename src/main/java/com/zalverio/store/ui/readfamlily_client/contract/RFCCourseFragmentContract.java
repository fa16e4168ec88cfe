/*
 * Declares the view and presenter for the course screen. It covers official and experience
 * courses, the baby list, and monthly and daily learning details. Several older calls stay
 * declared as @Deprecated next to their replacements, so implementers must still supply them even
 * if they are no longer called.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeLearnProgressResponse;
import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.data.response.colleage.CollegeUserCoursesResponse;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.readfamlily_client.adapter.ModuleType;

import java.util.List;

public interface RFCCourseFragmentContract {

    interface Presenter extends BasePresenter {

        @Deprecated
        void getOfficialCourses();

        /**
         * This is the non-deprecated counterpart of getOfficialCourses, and its result arrives
         * through the CollegeOfficialRes overload of onGetCourseOfficialNext.
         */
        void getOfficialCoursesNew();

        void getExpCourses();

        @Deprecated
        void getMonthCourse(String year, String month);

        //孩子数据
        void GetBabies();

        //日志详情
        void getDayDetail(int courseId);

        //月份统计
        void getMonthDetail(int courseId);

        /**
         * Unlike the int ids used by getDayDetail and getMonthDetail, this deprecated call takes
         * its course id as a String.
         */
        @Deprecated
        void getCourseDetail(String courseId);
    }

    interface View extends BaseView {

        @Deprecated
        void onGetCourseOfficialNext(CollegeLearnProgressResponse response);

        /**
         * This overloads the deprecated method above by parameter type, so a call that passes null
         * is ambiguous unless it is cast, or unless one type extends the other.
         */
        void onGetCourseOfficialNext(CollegeOfficialRes response);

        void onGetExpCourseNext(CollegeUserCoursesResponse responses);

        void onGetCourseInfoError();

        @Deprecated
        void getMonthCourseSuccess(ModuleType moduleType);

        @Deprecated
        void getMonthCourseFail();

        void getBabyDataSuccessful(List<Baby> data, int selectIndex);

        void getBabyDataFail();

        /**
         * The month request delivers the whole CollegeMonthDetailRes, while the day request
         * delivers only its nested DefaultDayBean type.
         */
        void onGetMonthDetailSuccess(CollegeMonthDetailRes monthDetail);

        void onGetMonthDetailFail();

        /**
         * The String course id is passed back with the result and with the error, so the view can
         * tell which request each one answers.
         */
        @Deprecated
        void onGetCourseDetailNext(CourseV3Detail courseV3Detail, String courseId);

        @Deprecated
        void onGetCourseDetailError(String courseId);

        //日志详情
        void onGetDayDetailSuccess(CollegeMonthDetailRes.DefaultDayBean day);

        void onGetDayDetailFail();
    }
}
