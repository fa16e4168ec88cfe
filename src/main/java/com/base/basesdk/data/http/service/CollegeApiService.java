package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.colleage.AnswerRecordParams;
import com.base.basesdk.data.param.colleage.CollegeCommissionAccountParam;
import com.base.basesdk.data.param.colleage.CollegeCommissionParam;
import com.base.basesdk.data.param.colleage.GetGiftRequestParam;
import com.base.basesdk.data.param.colleage.PostApplicationRequestParam;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.param.colleage.PostExchangeOrderParam;
import com.base.basesdk.data.param.colleage.PostUserTasksIdRequestParam;
import com.base.basesdk.data.param.colleage.PutExchangeCheckOutParam;
import com.base.basesdk.data.param.order.OrderParam;
import com.base.basesdk.data.param.study.StudyProgressParam;
import com.base.basesdk.data.param.study.StudyTimeParam;
import com.base.basesdk.data.param.study.TestSurveyAnswerParams;
import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.UsersRecruitBean;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.BannerResponse;
import com.base.basesdk.data.response.colleage.CollegeAssessTasksResponse;
import com.base.basesdk.data.response.colleage.CollegeBooksResponse;
import com.base.basesdk.data.response.colleage.CollegeClassInfoResponse;
import com.base.basesdk.data.response.colleage.CollegeClassResponse;
import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.data.response.colleage.CollegeCoursePaternityInfo;
import com.base.basesdk.data.response.colleage.CollegeGamesResponse;
import com.base.basesdk.data.response.colleage.CollegeLearnProgressResponse;
import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.data.response.colleage.CollegePaperResponse;
import com.base.basesdk.data.response.colleage.CollegePosterResponse;
import com.base.basesdk.data.response.colleage.CollegeQrcodeResponse;
import com.base.basesdk.data.response.colleage.CollegeShareCourse;
import com.base.basesdk.data.response.colleage.CollegeSigningTasksResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.data.response.colleage.CollegeStatisticResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.data.response.colleage.CollegeThemeDetailRes;
import com.base.basesdk.data.response.colleage.CollegeTopicResponse;
import com.base.basesdk.data.response.colleage.CollegeUserCoursesResponse;
import com.base.basesdk.data.response.colleage.CollegeWeekDetailRes;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.data.response.colleage.CommissionContentResponse;
import com.base.basesdk.data.response.colleage.CommissionDetailResponse;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.data.response.colleage.CommissionWithDrawResponse;
import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.data.response.colleage.CourseClass;
import com.base.basesdk.data.response.colleage.CourseClassDetail;
import com.base.basesdk.data.response.colleage.CourseDetailResponse;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.data.response.colleage.ExchangeGood;
import com.base.basesdk.data.response.colleage.ExchangeRecord;
import com.base.basesdk.data.response.colleage.FastEnterResponse;
import com.base.basesdk.data.response.colleage.GetElectiveTasksResponse;
import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.data.response.colleage.GetLevelExplanationResponse;
import com.base.basesdk.data.response.colleage.GetRecommandGoodsGoodsIdResponse;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.data.response.colleage.GetShareArticleResponse;
import com.base.basesdk.data.response.colleage.GetTaskGuideResponse;
import com.base.basesdk.data.response.colleage.GetTasksFinishedResponse;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.data.response.colleage.LikeResponse;
import com.base.basesdk.data.response.colleage.OrderCheckStatus;
import com.base.basesdk.data.response.colleage.OrdersPayExpireTimeResponse;
import com.base.basesdk.data.response.colleage.PayInfoResponse;
import com.base.basesdk.data.response.colleage.PostCardResponse;
import com.base.basesdk.data.response.colleage.PostGiftResponse;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.data.response.colleage.PosterResponse;
import com.base.basesdk.data.response.colleage.PutExchangeCheckOutResponse;
import com.base.basesdk.data.response.colleage.RecommendBean;
import com.base.basesdk.data.response.colleage.TipResponse;
import com.base.basesdk.data.response.colleage.TodayStatisticalResponse;
import com.base.basesdk.data.response.colleage.UploadImageResponse;
import com.base.basesdk.data.response.colleage.UserCreditScholarshipRecord;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.order.OrderResponse;
import com.base.basesdk.data.response.study.PlayRecordResponse;
import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.data.response.study.SongResponse;
import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.data.response.study.SubmitRecordResponse;
import com.base.basesdk.data.response.study.SubmitStudyProgressResponse;
import com.base.basesdk.data.response.study.SubmitStudyTimeResponse;
import com.base.basesdk.data.response.study.SubmitTestSurveyResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 学院接口服务定义
 *
 */

public interface CollegeApiService {

    /**
     * 获取指定任务信息
     *
     * @param id
     * @return
     */
    @GET("tasks/{id}")
    Observable<CollegeTask> GetTasksId(@Path("id") String id);

    /**
     * 提交用户任务
     *
     * @param task_id
     * @return
     */
    @POST("user/tasks/{task_id}")
    Observable<PostUserTasksIdResponse> PostUserTasksId(@Path("task_id") String task_id, @Body PostUserTasksIdRequestParam params);


    /**
     * Banner
     *
     * @param location 展示位置
     * @return
     */
    @GET("banner")
    Observable<BannerResponse> GetBanner(@Query("location") int location);

    /**
     * 获取用户等级
     *
     * @return
     */
    @GET("user/level")
    Observable<UserLevelResponse> GetUserLevel();

    /**
     * 每日任务完成情况
     *
     * @return
     */
    @GET("tasks/everyday")
    Observable<ArrayList<AllocationShareTask>> GetLevelEveryday();

    /**
     * 每日分享文章
     *
     * @param task_id 任务 id
     * @param user_id 用户 id
     * @return
     */
    @GET("share/article")
    Observable<GetShareArticleResponse> GetShareArticle(@Query("task_id") Integer task_id, @Query("user_id") Integer user_id);


    /**
     * 等级奖励
     *
     * @param type 奖励类型
     * @return
     */
    @GET("level/reward")
    Observable<GetRewardResponse> GetLevelReward(@Query("type") String type);


    /**
     * 活动
     *
     * @return
     */
    @GET("tasks/group/{group_id}")
    Observable<CollegeTasksGroupResponse> GetTasksGroupByGroupId(@Path("group_id") String group_id);

    /**
     * 日常赠礼
     *
     * @return
     */
    @POST("gift")
    Observable<PostGiftResponse> PostGift(@Body GetGiftRequestParam params);


    /**
     * 获取用户信息
     *
     * @return
     */

    @GET("user")
    Observable<GetUserResponse> GetUser();

    /**
     * 已完成任务
     *
     * @return
     */
    @GET("tasks/finished")
    Observable<List<GetTasksFinishedResponse>> GetTasksFinished();


    /**
     * 获取用户任务
     *
     * @return
     */
    @GET("user/tasks/{task_id}")
    Observable<GetUserTasksTaskIdResponse> GetUserTasksTaskId(@Path("task_id") String task_id);


    /**
     * 获取等级说明
     *
     * @return
     */
    @GET("level/explain")
    Observable<GetLevelExplanationResponse> GetLevelExplanation();


    /**
     * 获取用户任务列表
     *
     * @return
     */
    @GET("user/tasks")
    Observable<BaseOffsetResponse<AllocationTask>> GetUserHistoryTasks(@Query("type") int type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取用户的奖学金记录
     *
     * @return
     */
    @GET("user/scholarships")
    Observable<BaseOffsetResponse<UserCreditScholarshipRecord>> GetUserScholarships(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取用户的积分记录
     *
     * @return
     */
    @GET("user/credits")
    Observable<BaseOffsetResponse<UserCreditScholarshipRecord>> GetUserCredits(@Query("offset") int offset, @Query("limit") int limit);


    /**
     * 获取用户课程区域
     *
     * @return
     */
    @GET("course/user/courses")
    Observable<CollegeUserCoursesResponse> GetCollegeUserCourses();


    /**
     * Description: 图片上传
     *
     * @param body
     * @return
     */
    @POST("course/image/upload")
    Observable<UploadImageResponse> PostCourseImageUpload(@Body MultipartBody body);


    /**
     * 添加明信片卡
     *
     * @return
     */
    @POST("course/add/card")
    Observable<PostCardResponse> PostCourseAddCard();

    /**
     * 明信片卡列表
     *
     * @param year  年
     * @param month 月
     * @return
     */
    @GET("course/card/lists")
    Observable<CourseCardResponse> GetCourseCardList(@Query("year") String year, @Query("month") String month);

    /**
     * Description: 获取课程海报
     *
     * @param periodical_id 学期 id
     * @param course_id     课程 id
     * @param role          角色
     * @return
     */
    @GET("courses/{periodical_id}/posters")
    Observable<CollegePosterResponse> GetCoursePosterByCourseId(@Path("periodical_id") int periodical_id, @Query("course_id") int course_id, @Query("role") int role);

    /**
     * Description: 获取老师二维码
     *
     * @param periodical_id 学期 id
     * @return
     */
    @GET("courses/periodical/{periodical_id}/qrcode/teacher")
    Observable<CollegeQrcodeResponse> GetCoursesTeacherQrcode(@Path("periodical_id") int periodical_id);

    /**
     * Description: 获取顾问二维码
     *
     * @param periodical_id 学期 id
     * @return
     */
    @GET("courses/periodical/{periodical_id}/qrcode/consultant")
    Observable<CollegeQrcodeResponse> GetCoursesConsultantQrcode(@Path("periodical_id") int periodical_id);

    /**
     * Description: 获取正常课程详细内容
     *
     * @param periodical_id 学期 id
     * @param course_id     课程 id
     * @return
     */
    @GET("courses/{periodical_id}/normal/detail")
    Observable<CourseDetailResponse> GetCoursesNormalDetailByCourseId(@Path("periodical_id") int periodical_id, @Query("course_id") int course_id);

    /**
     * Description: 获取试听课程详细内容
     *
     * @param periodical_id 学期 id
     * @param course_id     课程 id
     * @return
     */
    @GET("courses/{periodical_id}/trial/detail")
    Observable<CourseDetailResponse> GetCoursesTrialDetailByCourseId(@Path("periodical_id") int periodical_id, @Query("course_id") int course_id);

    /**
     * 指定班级获取每日定级测试结果
     */
    @GET("course/class/{class_id}")
    Observable<CollegeClassResponse> GetCourseClassByClassId(@Path("class_id") int class_id);

    /**
     * 获取分享课程
     */

    @GET("course/obtain")
    Observable<ArrayList<CollegeShareCourse>> GetCourseObtain(@Query("category") int category);


    /**
     * Description: 获取分享海报
     *
     * @return
     */
    @GET("poster")
    Observable<PosterResponse> GetPosters();

    /**
     * 按年获取总销售额
     *
     * @param year
     * @return
     */
    @GET("college/total/sales")
    Observable<TodayStatisticalResponse> GetCollegeTotalSalesByYear(@Query("year") String year);


    /**
     * 获取主题详情
     *
     * @return
     */
    @GET("theme/detail")
    Observable<CollegeThemeDetailRes> GetCollegeThemeDetail(@Query("theme_id") int theme_id);


    /**
     * 获取课时进度
     *
     * @return
     */
    @GET("day/course/progress")
    Observable<CollegeMonthDetailRes.DefaultDayBean> GetDayDetail(@Query("hour_id") int hour_id);

    /**
     * 获取亲子课程信息
     *
     * @return
     */
    @GET("course/paternity/info")
    Observable<CollegeCoursePaternityInfo> GetCollegeCoursePaternityInfo();


    /**
     * 获取提示
     *
     * @return
     */
    @GET("tips")
    Observable<TipResponse> GetTips();


    /**
     * 选修任务
     *
     * @return
     */
    @GET("elective/tasks")
    Observable<GetElectiveTasksResponse> GetElectiveTasks(@Query("day") String day);

    /**
     * 必修任务
     *
     * @return
     */
    @GET("obligatory/tasks")
    Observable<List<AllocationTask>> GetObligatoryTasks();


    /**
     * 按知识分类获取任务列表
     *
     * @return
     */
    @GET("knowledge_classifications/tasks")
    Observable<List<GetKnowledgeClassificationsTasksResponse>> GetKnowledgeClassificationsTasks();


    /**
     * 获取指定知识分类的任务列表
     *
     * @return
     */
    @GET("tasks")
    Observable<GetKnowledgeClassificationsTasksResponse> GetTasks(@Query("knowledge_classification") String knowledge_classification);


    /**
     * 每日任务
     *
     * @param allocation_id
     * @param id
     * @return
     */
    @POST("allocation/{allocation_id}/tasks/{id}")
    Observable<Void> PostTaskByAllocationAndId(@Path("allocation_id") String allocation_id, @Path("id") String id);

    /**
     * 任务说明
     *
     * @param allocation_id
     * @param id            task_id
     * @return
     */
    @GET("allocation/{allocation_id}/tasks/{id}")
    Observable<GetTaskGuideResponse> GetTaskByAllocationAndId(@Path("allocation_id") String allocation_id, @Path
            ("id") String id);


    /**
     * 分享任务
     *
     * @param allocation_id
     * @param id
     * @return
     */
    @GET("allocation/{allocation_id}/task/{id}")
    Observable<AllocationShareTask> GetAllocationShareTask(@Path("allocation_id") String allocation_id, @Path("id") String id);


    /**
     * 分享任务历史
     *
     * @param page
     * @param per_page
     * @return
     */
    @GET("tasks/history")
    Observable<BasePageResponse<AllocationShareTask>> GetAllocationShareTaskHistory(@Query("page") String page, @Query("per_page") String per_page);

    /**
     * 任务奖励
     *
     * @param allocation_id
     * @param id
     * @return
     */
    @GET("allocation/{allocation_id}/tasks/{id}/reward")
    Observable<GetRewardResponse> GetRewardByAllocationAndId(@Path("allocation_id") String allocation_id, @Path("id") String id);


    /**
     * 分享任务奖励
     *
     * @param allocation_id
     * @param level
     * @param task_id
     * @return
     */
    @POST("allocation/{allocation_id}/level/{level}/task/{task_id}")
    Observable<GetRewardResponse> PostAllocationShare(
            @Path("allocation_id") String allocation_id,
            @Path("level") String level,
            @Path("task_id") String task_id);

    /**
     * 推荐商品
     *
     * @return
     */
    @GET("recommand/goods/{goods_id}")
    Observable<GetRecommandGoodsGoodsIdResponse> GetRecommandGoodsGoodsId(@Path("goods_id") String goods_id);


    /**
     * 兑换商品下单
     *
     * @param postExchangeOrderParam
     * @return
     */
    @POST("exchange/orders")
    Observable<Void> PostExchangeOrders(@Body PostExchangeOrderParam postExchangeOrderParam);


    /**
     * 退出申请
     *
     * @return
     */
    @PUT("application/actions/quit")
    Observable<Void> PutApplication();


    /**
     * 提交答案
     *
     * @param params
     * @return
     */
    @POST("answer")
    Observable<Void> PostAnswer(@Body ArrayList<AnswerRecordParams> params);


    /**
     * 开通订单
     *
     * @param params
     * @return
     */
    @POST("college/orders/open")
    Observable<OrderResponse> PostCollegeOrder(@Body OrderParam params);


    /**
     * 学校统计数据
     *
     * @return
     */
    @GET("college/{type}")
    Observable<TodayStatisticalResponse> GetCollegeStatisticalToday(@Path("type") String type);

    /**
     * 提交申请
     *
     * @param params
     * @return
     */
    @POST("application")
    Observable<Void> PostApplication(@Body PostApplicationRequestParam params);


    /**
     * 校验身份信息
     *
     * @return
     */
    @GET("validate/identity_information")
    Observable<Void> GetValidateIdentityInformation(@Query("id_no") String id_no, @Query("name") String name);


    /**
     * 获取订单子项
     *
     * @param order_id
     * @param type
     * @return
     */
    @GET("orders/{order_id}/children")
    Observable<OrderChildrenResponse> GetOrderChildren(@Path("order_id") String order_id, @Query("type") int type);

    /**
     * GET
     * 微信支付
     *
     * @param out_trade_no
     * @return
     */
    @GET("orders/{order_id}/wxpay")
    Observable<PayInfoResponse> GetWxpay(@Path("order_id") String out_trade_no);


    /**
     * GET
     * 微信 App 支付
     *
     * @param out_trade_no
     * @return
     */
    @GET("orders/{order_id}/wxpay/app")
    Observable<PayInfoResponse> GetWxpay_3_0(@Path("order_id") String out_trade_no);


    /**
     * GET
     * 支付宝支付
     *
     * @param out_trade_no
     * @return
     */
    @GET("orders/{order_id}/alipay")
    Observable<PayInfoResponse> GetAlipay(@Path("order_id") String out_trade_no);

    /**
     * GET
     * 支付宝 App 支付
     *
     * @param out_trade_no
     * @return
     */
    @GET("orders/{order_id}/alipay/app")
    Observable<PayInfoResponse> GetAlipay_3_0(@Path("order_id") String out_trade_no);


    /*获取主题分享课程*/
    @GET("course/courses")
    Observable<CourseV3Detail> GetCollegeCourseDetail(@Query("day") String day);

    /**
     * 获取主题
     */
    @GET("course/topics")
    Observable<CollegeTopicResponse> GetCollegeCourseTopics();

    /**
     * 获取绘本
     */
    @GET("course/paint/books")
    Observable<CollegeBooksResponse> GetCollegeCoursePaintBooks(@Query("page") int page,
                                                                @Query("per_page") int per_page);

    /**
     * 游戏
     */
    @GET("course/games")
    Observable<CollegeGamesResponse> GetCollegeCourseGames(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 获取绘本（游戏格式）
     */
    @GET("course/paint/books")
    Observable<CollegeGamesResponse> GetCollegeCoursePaintBooksNew(@Query("page") int page, @Query("per_page") int per_page);


    /**
     * 获取学习进度
     *
     * @return
     */
    @GET("course/learn/progress")
    Observable<CollegeLearnProgressResponse> GetCollegeLearnProgress();


    /**
     * 查询周课程安排
     */
    @GET("week/course/arrangement")
    Observable<CollegeWeekDetailRes> GetWeekDetail(@Query("course_category") int course_category, @Query("week_id") int
            week_id);


    /**
     * 查询主题周课程
     */
    @GET("theme/week/course")
    Observable<CollegeMonthDetailRes> GetMonthDetail(@Query("theme_id") int theme_id);


    /**
     * 获取王牌课程(周期课)
     */
    @GET("courses/user/themes")
    Observable<CollegeOfficialRes> GetOfficialCourse();


    /**
     * 获取快捷入口
     */
    @GET("fast_enter")
    Observable<FastEnterResponse> GetFastEnter();


    /**
     * 获取课程班级信息
     */
    @GET("course/classinfo")
    Observable<CollegeClassInfoResponse> GetCourseClassInfo();


    /**
     * 获取每日测试
     *
     * @return
     */
    @GET("course/attend/detail/{course_id}")
    Observable<List<StudyResponse.DatasBean>> GetTestSurveyContents(
            @Path("course_id") int course_id,
            @Query("type") int type,
            @Query("client_type") int client_type
    );


    /**
     * 获取统计信息
     *
     * @return
     */
    @GET("statistics/profile")
    Observable<CollegeStatisticResponse> GetStaticProfile();

    /**
     * 获取统计课程信息
     *
     * @return
     */
    @GET("statistics/courses")
    Observable<BasePageResponse<CollegeStatistic>> GetStaticCourses(@Query("course_category") int course_category,
                                                                    @Query("page") int page,
                                                                    @Query("per_page") int per_page
    );

    /**
     * 获取班主任课程
     *
     * @return
     */
    @GET("headmaster/courses")
    Observable<BasePageResponse<CollegeStatistic>> GetHeadMasterCourses(@Query("page") Integer page,
                                                                        @Query("per_page") Integer per_page);

    /**
     * 获取班主任课程的学员
     *
     * @param periodical_id
     * @return
     */
    @GET("headmaster/course/users")
    Observable<BasePageResponse<UsersRecruitBean>> GetHeadMasterCoursesUsers(@Query("page") Integer page,
                                                                             @Query("per_page") Integer per_page,
                                                                             @Query("periodical_id") Integer periodical_id);


    /**
     * 获取推荐列表
     *
     * @return
     */
    @GET("recommend")
    Observable<List<RecommendBean>> GetRecommend();

    /**
     * 猜你喜欢
     *
     * @return
     */
    @GET("guess/like")
    Observable<List<LikeResponse>> GetGuessLikes();

    /**
     * 获取首页广告
     *
     * @return
     */
    @GET("index/banner")
    Observable<ArrayList<AdPicBean>> GetIndexBanner();

    /**
     * 提现记录
     *
     * @return
     */
    @GET("commission/withdraw")
    Observable<CommissionWithDrawResponse> GetCommissionWithdraws(@Query("page") int page,
                                                                  @Query("per_page") int per_page);

    /**
     * 分成明细
     *
     * @return
     */
    @GET("commission")
    Observable<CommissionDetailResponse> GetCommission(@Query("page") int page,
                                                       @Query("per_page") int per_page,
                                                       @Query("start_time") String start_time,
                                                       @Query("end_time") String end_time);

    /**
     * 分成概况
     *
     * @param role
     * @return
     */
    @GET("commission/profile")
    Observable<CommissionProfileResponse> GetCommissionProfile(@Query("role") int role);

    /**
     * 获取分成规则
     *
     * @return
     */
    @GET("commission/rules")
    Observable<CommissionContentResponse> GetCommissionRules(@Query("role") int role);

    /**
     * 提现
     */
    @POST("commission/withdraw")
    Observable<CollegeCommission> PostCommissionWithDraw(@Body CollegeCommissionParam params);

    /**
     * 获取账户信息
     *
     * @return
     */
    @GET("commission/account")
    Observable<CommissionAccountResponse> GetCommissionAccount();

    /**
     * 提交账户信息
     */
    @POST("commission/account")
    Observable<CommissionAccountResponse> PostCommissionAccount(@Body CollegeCommissionAccountParam params);

    /**
     * 修改账户信息
     */
    @PUT("commission/account")
    Observable<CommissionAccountResponse> PutCommissionAccount(@Body CollegeCommissionAccountParam params);

    /**
     * 可兑换商品
     *
     * @return
     */
    @GET("exchange/goods")
    Observable<BaseOffsetResponse<ExchangeGood>> GetExchangeGoods(@Query("offset") Integer offset,
                                                                  @Query("limit") Integer limit);

    /**
     * 兑换记录
     *
     * @return
     */
    @GET("user/exchanged")
    Observable<BaseOffsetResponse<ExchangeRecord>> GetUserExchanged(@Query("offset") Integer offset,
                                                                    @Query("limit") Integer limit);

    /**
     * 报名状态
     */
    @GET("orders/pay/check_status")
    Observable<OrderCheckStatus> GetOrdersPayCheckStatus();

    /**
     * 订单支付过期时间
     */
    @GET("orders/pay/expire_time")
    Observable<OrdersPayExpireTimeResponse> GetOrdersPayExpireTime();

    /**
     * 考核任务
     */
    @GET("assess/task")
    Observable<CollegeAssessTasksResponse> GetAssessTasks();

    /**
     * 今日奖励
     */
    @GET("award/today")
    Observable<GetRewardResponse> GetAwardToday();

    /**
     * 签约任务
     */
    @GET("signing/task")
    Observable<CollegeSigningTasksResponse> GetSigningTasks();

    /**
     * 获取配置
     */
    @GET("configs")
    Observable<List<CollegeTaskStage>> GetConfigs();

    /**
     * 班主任班级列表
     */
    @GET("class")
    Observable<BasePageResponse<CourseClass>> GetCollegeHeadmasterClasses(@Query("page") int page,
                                                                          @Query("per_page") int per_page);

    /**
     * 班主任班级详情
     */
    @GET("class/{class_id}")
    Observable<CourseClassDetail> GetCollegeHeadmasterClassesById(@Path("class_id") String class_id);

    /**
     * 班主任查看学员
     */
    @GET("student/{baby_id}")
    Observable<CourseCardResponse> GetCollegeHeadmasterStudentById(@Path("baby_id") String baby_id,
                                                                   @Query("periodical_id") String periodical_id,
                                                                   @Query("query") String query);

    /**
     * 学员列表
     */
    @GET("students")
    Observable<BasePageResponse<CollegeStudent>> GetStudents(@Query("page") int page, @Query("per_page") int per_page,
                                                             @Query("type") int type, @Query("query") String query);

    /**
     * 课程列表
     */
    @GET("courses")
    Observable<BasePageResponse<CollegeStatistic>> GetCourses(@Query("course_type") int course_type,
                                                              @Query("is_validate") int is_validate,
                                                              @Query("role") int role,
                                                              @Query("page") int page,
                                                              @Query("per_page") int per_page);

    /**
     * 订单详情
     */
    @GET("orders/{order_id}")
    Observable<CollegeOrder> GetCollegeOrderInfo(@Path("order_id") String order_id);

    /**
     * 订单列表
     */
    @GET("orders")
    Observable<CollegeOrderResponse> GetCollegeOrders(@Query("role") int role, @Query("type") int type,
                                                      @Query("query") String query, @Query("page") int page,
                                                      @Query("per_page") int per_page);

    /**
     * 关闭订单
     */
    @PUT("orders/{order_id}/status/closed")
    Observable<Void> PutOrderStatusClosedByOrderId(@Path("order_id") int order_id);

    /**
     * 获取任务试卷
     */
    @GET("college/paper/{task_id}")
    Observable<CollegePaperResponse> GetCollegePagerByTaskId(@Path("task_id") String task_id);

    /**
     * 提交学院任务
     */
    @POST("college/tasks/{task_id}")
    Observable<PostUserTasksIdResponse> PostCollegeTasksId(@Path("task_id") String task_id,
                                                           @Body PostCollegeTasksIdRequestParam params);

    /**
     * 兑换结算
     */
    @PUT("exchange/checkout")
    Observable<PutExchangeCheckOutResponse> PutExchangeCheckout(@Body PutExchangeCheckOutParam params);

    /**
     * 按日期范围筛选课程
     */
    @GET("course/courses/filter")
    Observable<List<CourseV3Detail>> GetMonthCourse(@Query("from") String from, @Query("to") String to);

    /**
     * 播放记录
     */
    @GET("course/audios")
    Observable<PlayRecordResponse> GetPlayRecord(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 跟读录音
     */
    @GET("course/following/audio/{course_id}")
    Observable<RecordResponse> GetRecord(@Path("course_id") int course_id);

    /**
     * 磨耳朵歌曲列表
     */
    @GET("course/ears")
    Observable<SongResponse> GetSongList(@Query("page") int page, @Query("per_page") int per_page,
                                         @Query("type") int type);

    /**
     * 获取上课内容
     */
    @GET("course/attend")
    Observable<StudyResponse> GetStudyContent(@Query("date") String date);

    /**
     * 提交学习进度
     */
    @POST("course/attend/feedback")
    Observable<SubmitStudyProgressResponse> SubmitStudyProgress(@Body StudyProgressParam params);

    /**
     * 提交学习时长
     */
    @POST("course/time")
    Observable<SubmitStudyTimeResponse> SubmitStudyTime(@Body StudyTimeParam params);

    /**
     * 提交测试答案
     */
    @POST("course/attend/feedbackall")
    Observable<SubmitTestSurveyResponse> SubmitTestSurveyAnswer(@Body TestSurveyAnswerParams params);

    /**
     * 提交录音合成
     */
    @POST("course/audio/merge")
    Observable<SubmitRecordResponse> submitRecord(@Body MultipartBody body);

}
