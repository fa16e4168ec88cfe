/*
 * Exposes the club, activity, class, course, member and statistics endpoints through a lazily
 * created singleton. Each of its methods forwards its arguments to CircleService in the same order
 * and applies BaseApi's shared scheduler transformer. The Retrofit proxy is built on first use and
 * cached in a static field until clearService nulls it. Unlike the other wrappers, its base URL is
 * not a constant: it is derived from the library service URL by swapping in the circle path, so
 * both the host of that URL and the path constant shape every request.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.circle.AddClassCoursesParam;
import com.base.basesdk.data.param.circle.CourseAddMoveClassParam;
import com.base.basesdk.data.param.circle.CreateAndEditClubsRequestParam;
import com.base.basesdk.data.param.circle.CreateClassParam;
import com.base.basesdk.data.param.circle.CreateCourseParam;
import com.base.basesdk.data.param.circle.EditActivitiesRequestParam;
import com.base.basesdk.data.param.circle.EditClassParam;
import com.base.basesdk.data.param.circle.EditCourseParam;
import com.base.basesdk.data.param.circle.JoinClassParam;
import com.base.basesdk.data.param.circle.PostActivitiesRequestParam;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.data.response.circle.ClubBgResponse;
import com.base.basesdk.data.response.circle.ClubHomeResponse;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.data.response.circle.CreateClassResponse;
import com.base.basesdk.data.response.circle.EditClassResponse;
import com.base.basesdk.data.response.circle.GetActivitiesResponse;
import com.base.basesdk.data.response.circle.GetSearchGoodsResponse;
import com.base.basesdk.data.response.circle.PostClubsResponse;
import com.base.basesdk.data.response.circle.SignUpUser;
import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.base.basesdk.data.response.circle.UploadCoverResponse;
import com.base.basesdk.data.response.circle.UserBean;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

import rx.Observable;

public final class CircleApiWrapper implements ClearWrapper {

    private static CircleApiWrapper INSTANCE;

    /**
     * The field has the same name as its own type; the null check and assignment below refer to
     * this static field.
     */
    private static CircleService CircleService;

    public static CircleApiWrapper getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new CircleApiWrapper();
            // Registers only the newly created instance with BaseApi, so repeated getInstance
            // calls do not register it again.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    public CircleApiWrapper() {
    }

    @Override
    public void clearService() {
        // Only the proxy is dropped; the singleton stays, and the next request rebuilds the proxy
        // from the current library URL.
        CircleService = null;
    }

    public CircleService getCircleService() {
        if (null == CircleService) {
            // Only the library URL is checked, because the circle constant is used as a path.
            // HttpUrl.resolve with a path that starts with a slash keeps the scheme, host and port
            // of the library URL and replaces its whole path, so a library URL whose path is /api/
            // yields /readerclub/v1/ on the same host. Without the added slash, the result would
            // be /api/readerclub/v1/. If the library URL cannot be parsed, HttpUrl.parse returns
            // null and the chain throws NullPointerException.
            BaseApi.checkBaseUrlNotNull(CommonUrl.LibrayService_BaseUrl);
            // CircleService_BaseUrl ("readerclub/v1/") is a path on the host of the store ("u") module
            CircleService = BaseApi.getRetrofit(HttpUrl.parse(CommonUrl.LibrayService_BaseUrl).resolve("/" + CommonUrl.CircleService_BaseUrl).toString()).create(CircleService.class);
        }
        return CircleService;
    }

    // 获取俱乐部主页信息
    public Observable<ClubHomeResponse> getClubHome(int club_id) {
        // club_id is passed as an int here, while most other club calls take it as a String.
        return getCircleService().getClubHome(club_id)
                .compose(BaseApi.defaultSchedulers());
    }

    // 获取俱乐部修改背景列表
    public Observable<ClubBgResponse> getClubBackgroud() {
        return getCircleService().getClubBackgroud()
                .compose(BaseApi.defaultSchedulers());
    }

    // 俱乐部人员统计
    public Observable<StatisticsResponse> getClubStatistics(int club_id) {
        return getCircleService().getClubStatistics(club_id)
                .compose(BaseApi.defaultSchedulers());
    }

    // 活动统计
    public Observable<StatisticsResponse> getActivitesStatistics(int activity_id) {
        return getCircleService().getActivitesStatistics(activity_id)
                .compose(BaseApi.defaultSchedulers());
    }
    //俱乐部创建
    public Observable<PostClubsResponse> createClub(CreateAndEditClubsRequestParam PostClubsRequestParam) {
        return getCircleService().createClub(PostClubsRequestParam)
                .compose(BaseApi.defaultSchedulers());
    }
    //创建活动
    public Observable<ActivitiesResponse> createActivities(PostActivitiesRequestParam PostActivitiesRequestParam) {
        return getCircleService().createActivities(PostActivitiesRequestParam)
                .compose(BaseApi.defaultSchedulers());
    }
    //编辑活动
    public Observable<ActivitiesResponse> editActivites(String activity_id,EditActivitiesRequestParam param) {
        return getCircleService().editActivites(activity_id,param)
                .compose(BaseApi.defaultSchedulers());
    }
    //获取单个活动详情info
    public Observable<ActivitiesResponse> getActivitiesInfo(String id) {
        return getCircleService().getActivitiesInfo(id)
                .compose(BaseApi.defaultSchedulers());
    }

    // 上传图片
    public Observable<UploadCoverResponse> uploadImage(MultipartBody multipartBody) {
        // Forwards to uploadClubsImage; club images and activity images go through separate
        // service methods.
        return getCircleService().uploadClubsImage(multipartBody)
                .compose(BaseApi.defaultSchedulers());
    }

    // 上传活动图片
    public Observable<UploadCoverResponse> uploadActivitesImage(MultipartBody multipartBody) {
        return getCircleService().uploadActivitesImage(multipartBody)
                .compose(BaseApi.defaultSchedulers());
    }

    //俱乐部信息编辑
    public Observable<PostClubsResponse> editClubsClubId(String club_id, CreateAndEditClubsRequestParam param) {
        return getCircleService().editClubsClubId(club_id, param)
                .compose(BaseApi.defaultSchedulers());
    }

    //海报活动列表
    public Observable<GetActivitiesResponse> GetZalverioActivities(Integer page, Integer per_page) {
        // page and per_page are boxed Integers, so null can be passed, and it is forwarded to
        // CircleService unchanged, as in the other list calls here.
        return getCircleService().GetZalverioActivities(page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }
    //用户活动列表
    public Observable<GetActivitiesResponse> GetUserActivities(Integer page, Integer per_page) {
        return getCircleService().GetUserActivities(page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }
    //俱乐部活动列表
    public Observable<GetActivitiesResponse> GetClubsClubIdActivities(String club_id, Integer page, Integer per_page) {
        return getCircleService().GetClubsClubIdActivities(club_id, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }
    //俱乐部课程列表
    public Observable<CoursesResponse> GetClubsClubIdCourses(String club_id, String class_id, Integer page, Integer per_page) {
        // Takes both a club id and a class id; GetClubsClubIdClassesClassIdCourses below has the
        // same parameters but calls a separate service method.
        return getCircleService().GetClubsClubIdCourses(club_id, class_id, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    //获取西米商品列表
    public Observable<CoursesResponse> getZalverioCourses(String class_id, Integer page, Integer per_page) {
        return getCircleService().getZalverioCourses(class_id, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }


    //获取课程详情
    public Observable<CoursesBean> getCoursesInfo(String id) {
        return getCircleService().getCoursesInfo(id)
                .compose(BaseApi.defaultSchedulers());
    }
    //新建课程
    public Observable<CoursesBean> createCourse(CreateCourseParam param) {
        return getCircleService().createCourse(param)
                .compose(BaseApi.defaultSchedulers());
    }
    //编辑课程
    public Observable<CoursesBean> editCourse(String id, EditCourseParam param) {
        return getCircleService().editCourse(id, param)
                .compose(BaseApi.defaultSchedulers());
    }

    //获取所有班级列表
    public Observable<AllClassesResponse> GetClubsClubIdClasses(String club_id, String type, Integer page, Integer per_page) {
        return getCircleService().GetClubsClubIdClasses(club_id, type, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    //获取俱乐部用户列表
    public Observable<BasePageResponse<UserBean>> GetClubsClubIdUsers(String club_id, String class_id, String q, Integer page, Integer per_page) {
        // Has the same parameters as GetClassUsers below, including the search text q; the two
        // differ only in the service method they call.
        return getCircleService().GetClubsClubIdUsers(club_id, class_id, q, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }
    //获取某个班级用户列表
    public Observable<BasePageResponse<UserBean>> GetClassUsers(String club_id, String class_id, String q, Integer page, Integer per_page) {
        return getCircleService().GetClassUsers(club_id, class_id, q, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    //删除班级
    public Observable<Void> DeleteClubsClubIdClassesClassId(String club_id, String class_id) {
        // The Void type means no response body is parsed; subscribers look to completion and
        // onError for the outcome.
        return getCircleService().DeleteClubsClubIdClassesClassId(club_id, class_id)
                .compose(BaseApi.defaultSchedulers());
    }

    //删除活动
    public Observable<Void> deleteActivities(String activity_id) {
        return getCircleService().deleteActivities(activity_id)
                .compose(BaseApi.defaultSchedulers());
    }

    //编辑班级
    public Observable<EditClassResponse> editClass(String club_id,String class_id,EditClassParam param) {
        // Both the club id and the class id identify the class to edit, and the changes travel in
        // EditClassParam.
        return getCircleService().editClass(club_id, class_id,param)
                .compose(BaseApi.defaultSchedulers());
    }

    //创建班级
    public Observable<CreateClassResponse> createClass(String club_id,CreateClassParam param) {
        return getCircleService().createClass(club_id, param)
                .compose(BaseApi.defaultSchedulers());
    }

    //获取班级课程列表
    public Observable<CoursesResponse> GetClubsClubIdClassesClassIdCourses(String club_id, String class_id, Integer page, Integer per_page) {
        return getCircleService().GetClubsClubIdClassesClassIdCourses(club_id, class_id, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    /**
     * Takes the club, class and course ids and forwards them in that order; like the other
     * deletions, it yields Observable<Void>.
     */
    public Observable<Void> DeleteClassesCourse(String club_id, String class_id, String course_id) {
        return getCircleService().DeleteClassesCourse(club_id, class_id, course_id)
                .compose(BaseApi.defaultSchedulers());
    }

    /**
     * This call is paged by page number and returns a BasePageResponse, while getClickInData below
     * takes offset and limit and returns a BaseOffsetResponse. For the latter, moving on after
     * offset 0 with limit 20 means asking for offset 20, not 1. Both date bounds are strings
     * passed through as given.
     */
    public Observable<BasePageResponse<SignUpUser>> getSignUpUser(String id, String start_date, String end_date, Integer page, Integer per_page) {
        return getCircleService()
                .getSignUpUser(id, start_date, end_date, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    public Observable<BaseOffsetResponse<ClickInBean>> getClickInData(String id, String start_date, String end_date, Integer offset, Integer limit) {
        return getCircleService()
                .getClickInData(id, start_date, end_date, offset, limit)
                .compose(BaseApi.defaultSchedulers());
    }

    //课程加入班级
    public Observable<Void> addClassCourses(String club_id,String class_id,AddClassCoursesParam param) {
        // Forwards the club id, the class id and the AddClassCoursesParam to CircleService; the
        // result carries no parsed body.
        return getCircleService().addClassCourses(club_id,class_id,param)
                .compose(BaseApi.defaultSchedulers());
    }
    //用户加入班级
    public Observable<Void> applyJoinClass(String club_id, String class_id, String user_id, JoinClassParam param) {
        // Overloaded with the three-argument applyJoinClass further down. Java picks the version
        // by argument count, so passing a JoinClassParam, even a null one, selects this version.
        return getCircleService().applyJoinClass(club_id, class_id, user_id, param)
                .compose(BaseApi.defaultSchedulers());
    }

    //用户移除班级
    public Observable<Void> deleteClassMember(String club_id, String class_id, String user_id, JoinClassParam param) {
        // Takes exactly the same parameters as the four-argument applyJoinClass, so the compiler
        // cannot catch a call to the wrong one.
        return getCircleService().deleteClassMember(club_id, class_id, user_id, param)
                .compose(BaseApi.defaultSchedulers());
    }
    //用户加入班级申请
    public Observable<Void> applyJoinClass(String club_id, String class_id, String user_id) {
        // Sends no JoinClassParam; only the three ids are forwarded.
        return getCircleService().applyJoinClass(club_id, class_id, user_id)
                .compose(BaseApi.defaultSchedulers());
    }

    //获取班级详情介绍
    public Observable<ClassBean> getClassDescInfo(String club_id, String class_id) {
        return getCircleService().getClassDescInfo(club_id, class_id)
                .compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetSearchGoodsResponse> getSearchGoods(String club_id, String query, Integer page, Integer per_page) {
        // Forwards club_id, the query text and the paging values unchanged.
        return getCircleService().getSearchGoods(club_id,query,page,per_page)
                .compose(BaseApi.defaultSchedulers());
    }


    public Observable<Void> courseAddToClass(String course_id,CourseAddMoveClassParam param) {
        // courseAddToClass and moveFormClass take the same course id and CourseAddMoveClassParam
        // parameters and differ only in the service method they call.
        return getCircleService().courseAddToClass(course_id,param)
                .compose(BaseApi.defaultSchedulers());
    }


    public Observable<Void> moveFormClass(String course_id,CourseAddMoveClassParam param) {
        return getCircleService().moveFormClass(course_id,param)
                .compose(BaseApi.defaultSchedulers());
    }

}
