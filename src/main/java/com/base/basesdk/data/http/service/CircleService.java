package com.base.basesdk.data.http.service;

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

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 俱乐部接口
 */
public interface CircleService {

    /**
     * 俱乐部视频背景列表
     */
    @GET("clubs/covers")
    Observable<ClubBgResponse> getClubBackgroud();

    /**
     * 创建俱乐部
     */
    @POST("clubs")
    Observable<PostClubsResponse> createClub(@Body CreateAndEditClubsRequestParam createAndEditClubsRequestParam);

    /**
     * 上传俱乐部背景图片
     */
    @POST("clubs/image")
    Observable<UploadCoverResponse> uploadClubsImage(@Body MultipartBody file);


    /**
     * 俱乐部基本信息
     */
    @GET("clubs/{club_id}/profile")
    Observable<ClubHomeResponse> getClubHome(@Path("club_id") int clubId);

    /**
     * 修改俱乐部基本信息
     * HTTP PUT /clubs/{club_id}
     */
    @PUT("clubs/{club_id}")
    Observable<PostClubsResponse> editClubsClubId(@Path("club_id") String clubId, @Body CreateAndEditClubsRequestParam createAndEditClubsRequestParam);

    /**
     * 俱乐部统计
     * HTTP GET /clubs/{club_id}/statistics/brief
     */
    @GET("clubs/{club_id}/statistics/brief")
    Observable<StatisticsResponse> getClubStatistics(@Path("club_id") int clubId);

    /**
     * 主页-新增班级
     * HTTP POST /clubs/{club_id}/classes
     */
    @POST("clubs/{club_id}/classes")
    Observable<CreateClassResponse> createClass(@Path("club_id") String clubId, @Body CreateClassParam createClassParam);

    /**
     * 主页-获取班级列表
     * HTTP GET /clubs/{club_id}/classes
     */
    @GET("clubs/{club_id}/classes")
    Observable<AllClassesResponse> GetClubsClubIdClasses(@Path("club_id") String clubId, @Query("param") String search,
                                                         @Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 主页-获取课程列表
     * HTTP GET /clubs/{club_id}/courses
     */
    @GET("clubs/{club_id}/courses")
    Observable<CoursesResponse> GetClubsClubIdCourses(@Path("club_id") String clubId, @Query("class_id") String classId,
                                                      @Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 主页-新增课程
     * HTTP POST /courses
     */
    @POST("courses")
    Observable<CoursesBean> createCourse(@Body CreateCourseParam createCourseParam);

    /**
     * 班级-班级描述信息
     * HTTP GET /clubs/{club_id}/classes/{class_id}
     */
    @GET("clubs/{club_id}/classes/{class_id}")
    Observable<ClassBean> getClassDescInfo(@Path("club_id") String clubId, @Path("class_id") String classId);

    /**
     * 班级-修改班级
     * HTTP PUT /clubs/{club_id}/classes/{class_id}
     */
    @PUT("clubs/{club_id}/classes/{class_id}")
    Observable<EditClassResponse> editClass(@Path("club_id") String clubId, @Path("class_id") String classId,
                                            @Body EditClassParam editClassParam);

    /**
     * 班级-获取课程列表
     * HTTP GET /clubs/{club_id}/classes/{class_id}/courses
     */
    @GET("clubs/{club_id}/classes/{class_id}/courses")
    Observable<CoursesResponse> GetClubsClubIdClassesClassIdCourses(@Path("club_id") String clubId, @Path("class_id") String classId,
                                                                    @Query("page") Integer page, @Query("per_page") Integer per_page);


    /**
     * 班级-班级成员
     * HTTP GET /clubs/{club_id}/classes/{class_id}/users
     */
    @GET("clubs/{club_id}/classes/{class_id}/users")
    Observable<BasePageResponse<UserBean>> GetClassUsers(@Path("club_id") String clubId, @Path("class_id") String classId,
                                                         @Query("q") String search, @Query("page") Integer page,
                                                         @Query("per_page") Integer per_page);

    /**
     * 班级-添加课程
     * POST /clubs/{club_id}/classes/{class_id}/courses
     */
    @POST("clubs/{club_id}/classes/{class_id}/courses")
    Observable<Void> addClassCourses(@Path("club_id") String clubId, @Path("class_id") String classId, @Body AddClassCoursesParam addClassCoursesParam);

    /**
     * 班级-从班级 移除
     * DELETE /clubs/{club_id}/classes/{class_id}/courses/{course_id}
     */
    @DELETE("clubs/{club_id}/classes/{class_id}/courses/{course_id}")
    Observable<Void> DeleteClassesCourse(@Path("club_id") String club_id, @Path("class_id") String class_id,
                                         @Path("course_id") String course_id);

    /**
     * 班级-搜索添加班级成员-获取俱乐部成员列表
     * GET /clubs/{club_id}/users
     */
    @GET("clubs/{club_id}/users")
    Observable<BasePageResponse<UserBean>> GetClubsClubIdUsers(@Path("club_id") String clubId, @Query("class_id") String classId, @Query("q") String search,
                                                               @Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 班级-搜索-申请加入班级：用户申请加入班级，提交申请。
     * PUT /clubs/{club_id}/classes/{class_id}/users/{user_id}
     */
    @PUT("clubs/{club_id}/classes/{class_id}/users/{user_id}")
    Observable<Void> applyJoinClass(@Path("club_id") String club_id, @Path("class_id") String class_id,
                                    @Path("user_id") String user_id);

    /**
     * 班级-搜索-添加成员到班级
     * HTTP PUT /clubs/{club_id}/classes/{class_id}/users/{user_id}
     */
    @PUT("clubs/{club_id}/classes/{class_id}/users/{user_id}")
    Observable<Void> applyJoinClass(@Path("club_id") String clubId, @Path("class_id") String classId,
                                    @Path("user_id") String userId, @Body JoinClassParam joinClassParam);

    /**
     * 班级-删除班级成员
     * HTTP DELETE /clubs/{club_id}/classes/{class_id}/users/{user_id}
     */
    @HTTP(method = "DELETE", path = "clubs/{club_id}/classes/{class_id}/users/{user_id}", hasBody = true)
    Observable<Void> deleteClassMember(@Path("club_id") String clubId, @Path("class_id") String classId,
                                       @Path("user_id") String userId, @Body JoinClassParam joinClassParam);

    /**
     * 班级-班级详情-删除班级
     * HTTP DELETE /clubs/{club_id}/classes/{class_id}
     */
    @DELETE("clubs/{club_id}/classes/{class_id}")
    Observable<Void> DeleteClubsClubIdClassesClassId(@Path("club_id") String club_id,
                                                     @Path("class_id") String class_id);

    /**
     * 课程-课程详情
     * HTTP GET /courses/{course_id}
     */
    @GET("courses/{course_id}")
    Observable<CoursesBean> getCoursesInfo(@Path("course_id") String course_id);

    /**
     * 课程-修改课程
     * HTTP PUT /courses/{course_id}
     */
    @PUT("courses/{course_id}")
    Observable<CoursesBean> editCourse(@Path("course_id") String courseId, @Body EditCourseParam editCourseParam);

    /**
     * 课程-添加到班级
     * HTTP PUT /courses/{course_id}/classes
     */
    @PUT("courses/{course_id}/classes")
    Observable<Void> courseAddToClass(@Path("course_id") String courseId, @Body CourseAddMoveClassParam courseAddClassParam);

    /**
     * 课程-从班级移除
     * HTTP DELETE /courses/{course_id}/classes
     */
    @HTTP(method = "DELETE", path = "courses/{course_id}/classes", hasBody = true)
    Observable<Void> moveFormClass(@Path("course_id") String courseId, @Body CourseAddMoveClassParam courseAddClassParam);

    /**
     * 搜索页-俱乐部商品列表
     * GET /search/goods
     */
    @GET("search/goods")
    Observable<GetSearchGoodsResponse> getSearchGoods(@Query("club_id") String clubId, @Query("q") String search,
                                                      @Query("page") Integer page, @Query("per_page") Integer per_page);


    //-----------------------------------------activity-海报开始--------------------------------------------------//

    /**
     * 上传活动海报
     */
    @POST("activities/cover")
    Observable<UploadCoverResponse> uploadActivitesImage(@Body MultipartBody file);


    /**
     * 俱乐部活动海报列表
     * GET /clubs/{club_id}/activities
     */
    @GET("clubs/{club_id}/activities")
    Observable<GetActivitiesResponse> GetClubsClubIdActivities(@Path("club_id") String clubId,
                                                               @Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 用户活动海报列表
     * GET /user/activities
     */
    @GET("user/activities")
    Observable<GetActivitiesResponse> GetUserActivities(@Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 海报活动列表
     * GET /zalverio/activities
     */
    @GET("zalverio/activities")
    Observable<GetActivitiesResponse> GetZalverioActivities(@Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 新增活动海报
     * POST /activities
     */
    @POST("activities")
    Observable<ActivitiesResponse> createActivities(@Body PostActivitiesRequestParam postActivitesRequestParam);

    /**
     * 获取活动海报详情
     * GET /activities/{activity_id}
     */
    @GET("activities/{activity_id}")
    Observable<ActivitiesResponse> getActivitiesInfo(@Path("activity_id") String activity_id);

    /**
     * 获取课程列表
     * GET /zalverio/courses
     */
    @GET("zalverio/courses")
    Observable<CoursesResponse> getZalverioCourses(@Query("class_id") String class_id, @Query("page") Integer page,
                                                 @Query("per_page") Integer per_page);

    /**
     * 修改活动海报
     * PUT /activities/{activity_id}
     */
    @PUT("activities/{activity_id}")
    Observable<ActivitiesResponse> editActivites(@Path("activity_id") String activity_id,
                                                 @Body EditActivitiesRequestParam editActivitesRequestParam);

    /**
     * 删除活动海报
     * DELETE /activities/{activity_id}
     */
    @DELETE("activities/{activity_id}")
    Observable<Void> deleteActivities(@Path("activity_id") String activity_id);

    /**
     * 获取活动海报统计数据
     * GET /activities/{activity_id}/statistics/brief
     */
    @GET("activities/{activity_id}/statistics/brief")
    Observable<StatisticsResponse> getActivitesStatistics(@Path("activity_id") int activity_id);



    /**
     * 获取活动内容数据
     * GET /activities/{activity_id}/contents
     */
    @GET("activities/{activity_id}/contents")
    Observable<BaseOffsetResponse<ClickInBean>> getClickInData(@Path("activity_id") String activity_id,
                                                               @Query("start_date") String start_date, @Query("end_date") String end_date,
                                                               @Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * 获取活动报名用户列表
     * GET /activities/{activity_id}/users
     */
    @GET("activities/{activity_id}/users")
    Observable<BasePageResponse<SignUpUser>> getSignUpUser(@Path("activity_id") String activity_id, @Query("start_date") String start_date,
                                                           @Query("end_date") String end_date, @Query("page") Integer page,
                                                           @Query("per_page") Integer per_page);

    //-----------------------------------------activity-海报结束--------------------------------------------------//
}
