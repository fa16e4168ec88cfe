/*
 * Gives app code one shared entry point to the college HTTP service. A Retrofit implementation of
 * CollegeApiService is built on first use and cached in a static field. Every request method
 * fetches it through getCollegeApiService, forwards its arguments, and composes
 * BaseApi.defaultSchedulers() onto the rx Observable it returns. The single wrapper registers
 * itself with BaseApi as a ClearWrapper when first created; clearService drops the cached service
 * so the next request rebuilds it against CommonUrl.CollegeService_BaseUrl. Nearly every method is
 * a one-line pass-through, but SubmitRecord assembles a multipart form, GetStudents reorders its
 * arguments, and GetTestSurveyContents and GetWeekDetail add a fixed argument of 1.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Query;

import rx.Observable;

/**
 * Holds no per-instance state. Both fields are static, so even a wrapper made with new, outside
 * getInstance, would share the same cached service.
 */
public final class CollegeApiWrapper implements ClearWrapper {

    /**
     * Shared by every request method. It is null before the first request and again after
     * clearService; in either case getCollegeApiService rebuilds it on the next call. Being
     * static, it is one cache for the whole process.
     */
    private static CollegeApiService collegeApiService;
    /**
     * Set on the first getInstance call and never reset in this class. clearService does not touch
     * it, so the same wrapper object survives a service reset.
     */
    private static CollegeApiWrapper INSTANCE;

    /**
     * Creates the wrapper only while INSTANCE is null, and registers it with BaseApi in that same
     * branch, so registration happens once per created instance. Every later call returns the
     * stored object without contacting BaseApi again.
     */
    public static CollegeApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CollegeApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    /**
     * Implements ClearWrapper by nulling only the cached service. Observables already returned
     * were built from the old service object and are unaffected. The rebuild is deferred until
     * some request method next calls getCollegeApiService.
     */
    @Override
    public void clearService() {
        collegeApiService = null;
    }

    /**
     * Builds the service on demand in three steps. It checks the base URL constant, passes the key
     * name to BaseApi.mockType, then asks BaseApi for a Retrofit instance for that URL and creates
     * the proxy. These steps run only when the cache is empty, so a changed base URL takes effect
     * only after clearService.
     */
    public CollegeApiService getCollegeApiService() {
        if (collegeApiService == null) {
            // Runs before getRetrofit, so whatever checkBaseUrlNotNull does with an unset URL
            // happens before any Retrofit instance is requested.
            BaseApi.checkBaseUrlNotNull(CommonUrl.CollegeService_BaseUrl);
            // The argument is the constant's name as a literal string, not the URL value. Renaming
            // the CommonUrl field will not update this text.
            BaseApi.mockType("CollegeService_BaseUrl");
            // Retrofit's create returns a proxy whose request details are read from
            // CollegeApiService's annotations. Storing it in the static field lets all later
            // requests reuse the same proxy.
            collegeApiService = BaseApi.getRetrofit(CommonUrl.CollegeService_BaseUrl).create(CollegeApiService.class);
        }
        return collegeApiService;
    }

    /**
     * Every wrapper method follows this shape: get or build the service, call the same-named
     * service method with the arguments, and compose BaseApi.defaultSchedulers() so callers
     * receive the shared scheduler setup. The Void type means a successful response carries no
     * data for the subscriber.
     */
    public Observable<Void> PostApplication(PostApplicationRequestParam param) {
        return getCollegeApiService().PostApplication(param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Takes no arguments, so the request carries only what the service definition and the HTTP
     * client add on their own.
     */
    public Observable<Void> PutApplication() {
        return getCollegeApiService().PutApplication().compose(BaseApi.defaultSchedulers());
    }

    /**
     * Emits the whole stage list as one item, not one item per CollegeTaskStage.
     */
    public Observable<List<CollegeTaskStage>> GetConfigs() {
        return getCollegeApiService().GetConfigs().compose(BaseApi.defaultSchedulers());
    }


    /**
     * task_id is a String here, while GetShareArticle takes its task_id as Integer. Both are
     * forwarded without conversion.
     */
    public Observable<CollegeTask> GetTasksId(String task_id) {
        return getCollegeApiService().GetTasksId(task_id).compose(BaseApi.defaultSchedulers());
    }


    /**
     * The parameter class is GetGiftRequestParam although the call is PostGift. Check the service
     * signature before renaming either side.
     */
    public Observable<PostGiftResponse> PostGift(GetGiftRequestParam param) {
        return getCollegeApiService().PostGift(param).compose(BaseApi.defaultSchedulers());
    }


    public Observable<GetRecommandGoodsGoodsIdResponse> GetRecommandGoodsGoodsId(String goods_id) {
        return getCollegeApiService().GetRecommandGoodsGoodsId(goods_id).compose(BaseApi.defaultSchedulers());
    }


    /**
     * page and per_page are boxed Integer, so callers may pass null. The wrapper forwards null
     * unchanged and leaves its handling to the service definition.
     */
    public Observable<BasePageResponse<CollegeStatistic>> GetHeadMasterCourses(Integer page, Integer per_page) {
        return getCollegeApiService().GetHeadMasterCourses(page, per_page).compose(BaseApi.defaultSchedulers());
    }


    /**
     * Same paging pair as GetHeadMasterCourses plus periodical_id. All three reach the service in
     * the order received.
     */
    public Observable<BasePageResponse<UsersRecruitBean>> GetHeadMasterCoursesUsers(Integer page, Integer per_page, Integer periodical_id) {
        return getCollegeApiService().GetHeadMasterCoursesUsers(page, per_page, periodical_id).compose(BaseApi.defaultSchedulers());
    }


    public Observable<GetShareArticleResponse> GetShareArticle(Integer task_id, Integer user_id) {
        return getCollegeApiService().GetShareArticle(task_id, user_id).compose(BaseApi.defaultSchedulers());
    }


    /**
     * A Void result carries no data, so the caller learns the outcome of the identity check only
     * from whether the Observable completes or errors.
     */
    public Observable<Void> GetValidateIdentityInformation(String id_no, String name) {
        return getCollegeApiService().GetValidateIdentityInformation(id_no, name).compose(BaseApi.defaultSchedulers());
    }

    /**
     * The task id and the request body are passed separately. PostCollegeTasksId has the same
     * shape and response type but takes a different param class.
     */
    public Observable<PostUserTasksIdResponse> PostUserTasksId(String task_id, PostUserTasksIdRequestParam param) {
        return getCollegeApiService().PostUserTasksId(task_id, param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Declared to take ArrayList rather than List, so a caller holding another List implementation
     * must copy it into an ArrayList first.
     */
    public Observable<Void> PostAnswer(ArrayList<AnswerRecordParams> param) {
        return getCollegeApiService().PostAnswer(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<List<GetTasksFinishedResponse>> GetTasksFinished() {
        return getCollegeApiService().GetTasksFinished().compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetUserResponse> GetUser() {
        return getCollegeApiService().GetUser().compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetUserTasksTaskIdResponse> GetUserTasksTaskId(String task_id) {
        return getCollegeApiService().GetUserTasksTaskId(task_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Returns a single GetKnowledgeClassificationsTasksResponse for one knowledge_classification.
     * GetKnowledgeClassificationsTasks below returns a list of that same type and takes no filter.
     */
    public Observable<GetKnowledgeClassificationsTasksResponse> GetTasks(String knowledge_classification) {
        return getCollegeApiService().GetTasks(knowledge_classification).compose(BaseApi.defaultSchedulers());
    }

    public Observable<List<GetKnowledgeClassificationsTasksResponse>> GetKnowledgeClassificationsTasks() {
        return getCollegeApiService().GetKnowledgeClassificationsTasks().compose(BaseApi.defaultSchedulers());
    }

    public Observable<PosterResponse> GetPosters() {
        return getCollegeApiService().GetPosters().compose(BaseApi.defaultSchedulers());
    }


    public Observable<List<LikeResponse>> GetGuessLikes() {
        return getCollegeApiService().GetGuessLikes().compose(BaseApi.defaultSchedulers());
    }


    /**
     * Offset paging: offset and limit go to the service as given, and the reply comes wrapped in
     * BaseOffsetResponse. The page/per_page methods use BasePageResponse instead.
     */
    public Observable<BaseOffsetResponse<ExchangeGood>> GetExchangeGoods(Integer offset, Integer limit) {
        return getCollegeApiService().GetExchangeGoods(offset, limit).compose(BaseApi.defaultSchedulers());
    }


    public Observable<BaseOffsetResponse<ExchangeRecord>> GetUserExchanged(Integer offset, Integer limit) {
        return getCollegeApiService().GetUserExchanged(offset, limit).compose(BaseApi.defaultSchedulers());
    }


    /**
     * Checkout and PostExchangeOrders are separate requests, and this class passes nothing from
     * one to the other. Anything the order needs from the checkout reply must be put into
     * PostExchangeOrderParam by the caller.
     */
    public Observable<PutExchangeCheckOutResponse> PutExchangeCheckout(PutExchangeCheckOutParam param) {
        return getCollegeApiService().PutExchangeCheckout(param).compose(BaseApi.defaultSchedulers());
    }


    public Observable<Void> PostExchangeOrders(PostExchangeOrderParam param) {
        return getCollegeApiService().PostExchangeOrders(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetElectiveTasksResponse> GetElectiveTasks(String day) {
        return getCollegeApiService().GetElectiveTasks(day).compose(BaseApi.defaultSchedulers());
    }

    public Observable<List<AllocationTask>> GetObligatoryTasks() {
        return getCollegeApiService().GetObligatoryTasks().compose(BaseApi.defaultSchedulers());
    }

    /**
     * These paging arguments are primitive int, unlike GetExchangeGoods, so null cannot be passed.
     * type is forwarded first, ahead of offset and limit.
     */
    public Observable<BaseOffsetResponse<AllocationTask>> GetUserHistoryTasks(int type, int offset, int limit) {
        return getCollegeApiService().GetUserHistoryTasks(type, offset, limit).compose(BaseApi.defaultSchedulers());
    }

    public Observable<List<RecommendBean>> GetRecommend() {
        return getCollegeApiService().GetRecommend().compose(BaseApi.defaultSchedulers());
    }

    /**
     * location is forwarded as a plain int, so a location with no banner is reported only through
     * the service's reply.
     */
    public Observable<BannerResponse> GetBanner(int location) {
        return getCollegeApiService().GetBanner(location).compose(BaseApi.defaultSchedulers());
    }


    /**
     * allocation_id and taskId are both Strings. Swapping them still compiles, so keep their order
     * in line with the service method.
     */
    public Observable<GetRewardResponse> GetRewardByAllocationAndId(String allocation_id, String taskId) {
        return getCollegeApiService().GetRewardByAllocationAndId(allocation_id, taskId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Shares GetRewardResponse with GetRewardByAllocationAndId and GetAwardToday, so one reward
     * handler can serve all three results. type is forwarded unchanged.
     */
    public Observable<GetRewardResponse> GetLevelReward(@Query("type") String type) {
        return getCollegeApiService().GetLevelReward(type).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Takes the same two identifiers as GetRewardByAllocationAndId but returns
     * GetTaskGuideResponse, and PostTaskByAllocationAndId below posts against that same pair.
     */
    public Observable<GetTaskGuideResponse> GetTaskByAllocationAndId(String allocation_id, String taskId) {
        return getCollegeApiService().GetTaskByAllocationAndId(allocation_id, taskId).compose(BaseApi.defaultSchedulers());
    }

    public Observable<Void> PostTaskByAllocationAndId(String allocation_id, String taskId) {
        return getCollegeApiService().PostTaskByAllocationAndId(allocation_id, taskId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Scholarship and credit history share UserCreditScholarshipRecord and offset paging. Only the
     * service method called differs between this and GetUserCredits.
     */
    public Observable<BaseOffsetResponse<UserCreditScholarshipRecord>> GetUserScholarships(int offset, int limit) {
        return getCollegeApiService().GetUserScholarships(offset, limit).compose(BaseApi.defaultSchedulers());
    }

    public Observable<BaseOffsetResponse<UserCreditScholarshipRecord>> GetUserCredits(int offset, int limit) {
        return getCollegeApiService().GetUserCredits(offset, limit).compose(BaseApi.defaultSchedulers());
    }

    public Observable<UserLevelResponse> GetUserLevel() {
        return getCollegeApiService().GetUserLevel().compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetLevelExplanationResponse> GetLevelExplanation() {
        return getCollegeApiService().GetLevelExplanation().compose(BaseApi.defaultSchedulers());
    }

    public Observable<GetRewardResponse> GetAwardToday() {
        return getCollegeApiService().GetAwardToday().compose(BaseApi.defaultSchedulers());
    }

    /**
     * Declared as ArrayList of AdPicBean, so callers can rely on that concrete list type.
     * GetLevelEveryday below does the same for AllocationShareTask.
     */
    public Observable<ArrayList<AdPicBean>> GetIndexBanner() {
        return getCollegeApiService().GetIndexBanner().compose(BaseApi.defaultSchedulers());
    }

    public Observable<ArrayList<AllocationShareTask>> GetLevelEveryday() {
        return getCollegeApiService().GetLevelEveryday().compose(BaseApi.defaultSchedulers());
    }

    public Observable<AllocationShareTask> GetAllocationShareTask(String allocation_id, String task_id) {
        return getCollegeApiService().GetAllocationShareTask(allocation_id, task_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * page and per_page are Strings here, unlike the int and Integer paging parameters elsewhere.
     * Callers must format the numbers themselves, for example String.valueOf(1) and
     * String.valueOf(20).
     */
    public Observable<BasePageResponse<AllocationShareTask>> GetAllocationShareTaskHistory(String page, String per_page) {
        return getCollegeApiService().GetAllocationShareTaskHistory(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Three String arguments in the order allocation_id, level, task_id. All share one type, so
     * the compiler cannot catch a swapped pair.
     */
    public Observable<GetRewardResponse> PostAllocationShare(String allocation_id, String level, String task_id) {
        return getCollegeApiService().PostAllocationShare(allocation_id, level, task_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<TipResponse> GetTips() {
        return getCollegeApiService().GetTips().compose(BaseApi.defaultSchedulers());
    }

    public Observable<FastEnterResponse> GetFastEnter() {
        return getCollegeApiService().GetFastEnter().compose(BaseApi.defaultSchedulers());
    }

    /**
     * Both order-payment status calls take no order id, so each request carries only what the
     * service definition and the HTTP client supply.
     */
    public Observable<OrdersPayExpireTimeResponse> GetOrdersPayExpireTime() {
        return getCollegeApiService().GetOrdersPayExpireTime().compose(BaseApi.defaultSchedulers());
    }

    public Observable<OrderCheckStatus> GetOrdersPayCheckStatus() {
        return getCollegeApiService().GetOrdersPayCheckStatus().compose(BaseApi.defaultSchedulers());
    }

    /**
     * The four payment calls each take an order id string and return PayInfoResponse. GetAlipay
     * and GetWxpay call different service methods from their _3_0 counterparts, so switching
     * variants changes the request that is made.
     */
    public Observable<PayInfoResponse> GetAlipay(String order_id) {
        return getCollegeApiService().GetAlipay(order_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PayInfoResponse> GetWxpay(String order_id) {
        return getCollegeApiService().GetWxpay(order_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PayInfoResponse> GetAlipay_3_0(String order_id) {
        return getCollegeApiService().GetAlipay_3_0(order_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PayInfoResponse> GetWxpay_3_0(String order_id) {
        return getCollegeApiService().GetWxpay_3_0(order_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeSigningTasksResponse> GetSigningTasks() {
        return getCollegeApiService().GetSigningTasks().compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeAssessTasksResponse> GetAssessTasks() {
        return getCollegeApiService().GetAssessTasks().compose(BaseApi.defaultSchedulers());
    }

    /**
     * group_id is a String forwarded unchanged. GetCollegePagerByTaskId below follows the same
     * single-identifier pattern with task_id.
     */
    public Observable<CollegeTasksGroupResponse> GetTasksGroupByGroupId(String group_id) {
        return getCollegeApiService().GetTasksGroupByGroupId(group_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegePaperResponse> GetCollegePagerByTaskId(String task_id) {
        return getCollegeApiService().GetCollegePagerByTaskId(task_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PostUserTasksIdResponse> PostCollegeTasksId(String task_id, PostCollegeTasksIdRequestParam param) {
        return getCollegeApiService().PostCollegeTasksId(task_id, param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * OrderParam and OrderResponse come from the order packages rather than the college ones, so
     * this call shares its types with order handling outside this class.
     */
    public Observable<OrderResponse> PostCollegeOrder(OrderParam param) {
        return getCollegeApiService().PostCollegeOrder(param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * GetCollegeStatisticalToday and GetCollegeTotalSalesByYear both emit
     * TodayStatisticalResponse. The same response parsing serves a type-based query and a
     * year-based one.
     */
    public Observable<TodayStatisticalResponse> GetCollegeStatisticalToday(String type) {
        return getCollegeApiService().GetCollegeStatisticalToday(type).compose(BaseApi.defaultSchedulers());
    }

    public Observable<TodayStatisticalResponse> GetCollegeTotalSalesByYear(String year) {
        return getCollegeApiService().GetCollegeTotalSalesByYear(year).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeUserCoursesResponse> GetCollegeUserCourses() {
        return getCollegeApiService().GetCollegeUserCourses().compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeLearnProgressResponse> GetCollegeLearnProgress() {
        return getCollegeApiService().GetCollegeLearnProgress().compose(BaseApi.defaultSchedulers());
    }

    /**
     * day is passed through without parsing or validation. GetMonthCourse returns a list of the
     * same CourseV3Detail type for a range.
     */
    public Observable<CourseV3Detail> GetCollegeCourseDetail(String day) {
        return getCollegeApiService().GetCollegeCourseDetail(day).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeCoursePaternityInfo> GetCollegeCoursePaternityInfo() {
        return getCollegeApiService().GetCollegeCoursePaternityInfo().compose(BaseApi.defaultSchedulers());
    }

    /**
     * GetCollegeCoursePaintBooksNew returns CollegeGamesResponse, the same type as this method.
     * GetCollegeCoursePaintBooks returns CollegeBooksResponse, so switching between the two
     * paint-book calls changes the type callers must handle.
     */
    public Observable<CollegeGamesResponse> GetCollegeCourseGames(int page, int per_page) {
        return getCollegeApiService().GetCollegeCourseGames(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeBooksResponse> GetCollegeCoursePaintBooks(int page, int per_page) {
        return getCollegeApiService().GetCollegeCoursePaintBooks(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeGamesResponse> GetCollegeCoursePaintBooksNew(int page, int per_page) {
        return getCollegeApiService().GetCollegeCoursePaintBooksNew(page, per_page).compose(BaseApi.defaultSchedulers());
    }


    public Observable<CollegeTopicResponse> GetCollegeCourseTopics() {
        return getCollegeApiService().GetCollegeCourseTopics().compose(BaseApi.defaultSchedulers());
    }

    /**
     * The five arguments go to the service in the order role, type, query, page, per_page. Three
     * of them are int, so a misordering would still compile.
     */
    public Observable<CollegeOrderResponse> GetCollegeOrders(int role, int type, String query, int page, int per_page) {
        return getCollegeApiService().GetCollegeOrders(role, type, query, page, per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeOrder> GetCollegeOrderInfo(String order_id) {
        return getCollegeApiService().GetCollegeOrderInfo(order_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * order_id is an int here but a String in GetCollegeOrderInfo and GetOrderChildren. A caller
     * holding the String form must convert it: Integer.parseInt("42") gives 42, and a non-numeric
     * id throws NumberFormatException before any request is made.
     */
    public Observable<Void> PutOrderStatusClosedByOrderId(int order_id) {
        return getCollegeApiService().PutOrderStatusClosedByOrderId(order_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<OrderChildrenResponse> GetOrderChildren(String order_id, int type) {
        return getCollegeApiService().GetOrderChildren(order_id, type).compose(BaseApi.defaultSchedulers());
    }

    /**
     * PUT and POST variants take the same CollegeCommissionAccountParam and return
     * CommissionAccountResponse. Only the service method chosen distinguishes updating from
     * creating the account.
     */
    public Observable<CommissionAccountResponse> PutCommissionAccount(CollegeCommissionAccountParam param) {
        return getCollegeApiService().PutCommissionAccount(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CommissionAccountResponse> PostCommissionAccount(CollegeCommissionAccountParam param) {
        return getCollegeApiService().PostCommissionAccount(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CommissionAccountResponse> GetCommissionAccount() {
        return getCollegeApiService().GetCommissionAccount().compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeCommission> PostCommissionWithDraw(CollegeCommissionParam param) {
        return getCollegeApiService().PostCommissionWithDraw(param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * start_time and end_time are Strings passed unchanged. The wrapper does not check their
     * format or that start comes before end.
     */
    public Observable<CommissionDetailResponse> GetCommission(int page, int per_page, String start_time, String end_time) {
        return getCollegeApiService().GetCommission(page, per_page, start_time, end_time).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CommissionProfileResponse> GetCommissionProfile(int role) {
        return getCollegeApiService().GetCommissionProfile(role).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CommissionContentResponse> GetCommissionRules(int role) {
        return getCollegeApiService().GetCommissionRules(role).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CommissionWithDrawResponse> GetCommissionWithdraws(int page, int per_page) {
        return getCollegeApiService().GetCommissionWithdraws(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * The wrapper takes (type, page, per_page, query), but the service call below receives (page,
     * per_page, type, query). GetStudents(2, 1, 20, "a") therefore sends page 1, per_page 20, type
     * 2 and query "a". Keep this mapping in step with the service signature, because the three
     * ints would still compile if misordered.
     */
    public Observable<BasePageResponse<CollegeStudent>> GetStudents(int type, int page, int per_page, String query) {
        return getCollegeApiService().GetStudents(page, per_page, type, query).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeStatisticResponse> GetStaticProfile() {
        return getCollegeApiService().GetStaticProfile().compose(BaseApi.defaultSchedulers());
    }

    public Observable<BasePageResponse<CollegeStatistic>> GetStaticCourses(int course_category, int page, int per_page) {
        return getCollegeApiService().GetStaticCourses(course_category, page, per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Five int arguments forwarded in the order course_category, is_validate, role, page,
     * per_page. Any misordering would still compile.
     */
    public Observable<BasePageResponse<CollegeStatistic>> GetCourses(int course_category, int is_validate, int role, int page, int per_page) {
        return getCollegeApiService().GetCourses(course_category, is_validate, role, page, per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * The Normal and Trial detail calls take the same (periodical_id, course_id) pair and return
     * CourseDetailResponse. Only the service method called differs.
     */
    public Observable<CourseDetailResponse> GetCoursesNormalDetailByCourseId(int periodical_id, int course_id) {
        return getCollegeApiService().GetCoursesNormalDetailByCourseId(periodical_id, course_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CourseDetailResponse> GetCoursesTrialDetailByCourseId(int periodical_id, int course_id) {
        return getCollegeApiService().GetCoursesTrialDetailByCourseId(periodical_id, course_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * The teacher and consultant QR-code calls both take just periodical_id and return
     * CollegeQrcodeResponse.
     */
    public Observable<CollegeQrcodeResponse> GetCoursesTeacherQrcode(int periodical_id) {
        return getCollegeApiService().GetCoursesTeacherQrcode(periodical_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeQrcodeResponse> GetCoursesConsultantQrcode(int periodical_id) {
        return getCollegeApiService().GetCoursesConsultantQrcode(periodical_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegePosterResponse> GetCoursePosterByCourseId(int periodical_id, int course_id, int role) {
        return getCollegeApiService().GetCoursePosterByCourseId(periodical_id, course_id, role).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Forwards a MultipartBody the caller has already built, so part names and media types are the
     * caller's responsibility. SubmitRecord, by contrast, builds its own form.
     */
    public Observable<UploadImageResponse> PostCourseImageUpload(MultipartBody multipartBody) {
        return getCollegeApiService().PostCourseImageUpload(multipartBody).compose(BaseApi.defaultSchedulers());
    }

    public Observable<BasePageResponse<CourseClass>> GetCollegeHeadmasterClasses(int page, int per_page) {
        return getCollegeApiService().GetCollegeHeadmasterClasses(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CourseClassDetail> GetCollegeHeadmasterClassesById(String class_id) {
        return getCollegeApiService().GetCollegeHeadmasterClassesById(class_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Three String arguments in the order baby_id, periodical_id, query. GetCourseCardList returns
     * the same CourseCardResponse from a year and month.
     */
    public Observable<CourseCardResponse> GetCollegeHeadmasterStudentById(String baby_id, String periodical_id, String query) {
        return getCollegeApiService().GetCollegeHeadmasterStudentById(baby_id, periodical_id, query).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CourseCardResponse> GetCourseCardList(String year, String month) {
        return getCollegeApiService().GetCourseCardList(year, month).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PostCardResponse> PostCourseAddCard() {
        return getCollegeApiService().PostCourseAddCard().compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeClassInfoResponse> GetCourseClassInfo() {
        return getCollegeApiService().GetCourseClassInfo().compose(BaseApi.defaultSchedulers());
    }

    /**
     * class_id is an int here, while GetCollegeHeadmasterClassesById takes its class_id as a
     * String.
     */
    public Observable<CollegeClassResponse> GetCourseClassByClassId(int class_id) {
        return getCollegeApiService().GetCourseClassByClassId(class_id).compose(BaseApi.defaultSchedulers());
    }

    public Observable<ArrayList<CollegeShareCourse>> GetCourseObtain(int category) {
        return getCollegeApiService().GetCourseObtain(category).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Forwards page, per_page and type in the order received. type comes last, unlike
     * GetUserHistoryTasks where it comes first.
     */
    public Observable<SongResponse> GetSongList(int page, int per_page, int type) {
        return getCollegeApiService().GetSongList(page, per_page, type).compose(BaseApi.defaultSchedulers());
    }

    public Observable<StudyResponse> GetStudyContent(String date) {
        return getCollegeApiService().GetStudyContent(date).compose(BaseApi.defaultSchedulers());
    }

    public Observable<SubmitStudyProgressResponse> SubmitStudyProgress(StudyProgressParam param) {
        return getCollegeApiService().SubmitStudyProgress(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<SubmitStudyTimeResponse> SubmitStudyTime(StudyTimeParam param) {
        return getCollegeApiService().SubmitStudyTime(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<RecordResponse> GetRecord(int courseId) {
        return getCollegeApiService().GetRecord(courseId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Builds a multipart/form-data body with one audio file part and three text fields, then sends
     * it through the service's submitRecord. A null audioDatas throws while the body is being
     * built, before any request exists.
     */
    public Observable<SubmitRecordResponse> SubmitRecord(String audioIds, String audioScores, File audioDatas) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // The media type is fixed to audio/wav whatever the file's extension. The body is created
        // from the File itself, not from bytes read here.
        RequestBody audioBody = RequestBody.create(MediaType.parse("audio/wav"), audioDatas);
        // The part's filename is taken from the File, so a file named take1.wav is sent as
        // filename take1.wav under the field audio_datas.
        multipartBuilder.addFormDataPart("audio_datas", audioDatas.getName(), audioBody);
        // audio_ids and audio_scores are each sent as a single text field. Several ids or scores
        // must already be joined into one string by the caller.
        multipartBuilder.addFormDataPart("audio_ids", audioIds);
        multipartBuilder.addFormDataPart("audio_scores", audioScores);
        // type is always "1" for this upload; callers cannot send another value.
        multipartBuilder.addFormDataPart("type", "1");
        // OkHttp's builder defaults to multipart/mixed. FORM switches the body to
        // multipart/form-data, the layout that the addFormDataPart parts are meant for.
        multipartBuilder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = multipartBuilder.build();
        // The service method is named submitRecord in lower camel case, unlike this wrapper's
        // SubmitRecord.
        return getCollegeApiService().submitRecord(multipartBody).compose(BaseApi.defaultSchedulers());
    }

    public Observable<List<StudyResponse.DatasBean>> GetTestSurveyContents(int courseId, int type) {
        // The third service argument is fixed at 1, so GetTestSurveyContents(5, 2) calls the
        // service with (5, 2, 1). Only courseId and type can vary.
        return getCollegeApiService().GetTestSurveyContents(courseId, type, 1).compose(BaseApi.defaultSchedulers());
    }

    public Observable<SubmitTestSurveyResponse> SubmitTestSurveyAnswer(TestSurveyAnswerParams param) {
        return getCollegeApiService().SubmitTestSurveyAnswer(param).compose(BaseApi.defaultSchedulers());
    }

    public Observable<PlayRecordResponse> GetPlayRecord(int page, int per_page) {
        return getCollegeApiService().GetPlayRecord(page, per_page).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeThemeDetailRes> GetCollegeThemeDetail(int themeId) {
        return getCollegeApiService().GetCollegeThemeDetail(themeId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * from and to are forwarded as given, and the reply is one list of CourseV3Detail rather than
     * one item per day.
     */
    public Observable<List<CourseV3Detail>> GetMonthCourse(String from, String to) {
        return getCollegeApiService().GetMonthCourse(from, to).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeWeekDetailRes> GetWeekDetail(int weekId) {
        // Adds a leading fixed argument of 1, so GetWeekDetail(7) calls the service with (1, 7).
        return getCollegeApiService().GetWeekDetail(1, weekId).compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeOfficialRes> GetOfficialCourse() {
        return getCollegeApiService().GetOfficialCourse().compose(BaseApi.defaultSchedulers());
    }

    /**
     * Takes a themeId, like GetCollegeThemeDetail, but returns CollegeMonthDetailRes.
     */
    public Observable<CollegeMonthDetailRes> GetMonthDetail(int themeId) {
        return getCollegeApiService().GetMonthDetail(themeId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * Returns the type nested in CollegeMonthDetailRes, so a single day arrives as a
     * DefaultDayBean rather than as a separate top-level response class.
     */
    public Observable<CollegeMonthDetailRes.DefaultDayBean> GetDayDetail(int dayId) {
        return getCollegeApiService().GetDayDetail(dayId).compose(BaseApi.defaultSchedulers());
    }

}
