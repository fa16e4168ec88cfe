/*
 * Wraps LibrayService in the same singleton pattern as the group-buy wrapper. getInstance creates
 * the wrapper once and passes it to BaseApi.addToBaseApi. getLibrayService builds and caches the
 * Retrofit proxy for CommonUrl.LibrayService_BaseUrl, and clearService nulls that cache so the
 * next request rebuilds it. Each request method calls the same-named service method with its
 * arguments in the given order and applies BaseApi.defaultSchedulers() to the result. The instance
 * and the proxy live in static fields shared by all callers.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.booklist.BooklistParam;
import com.base.basesdk.data.param.mine.NoticeSetParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.ActivityUserStatusResponse;
import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.AdsResponse;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.NoticeBean;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.Partners;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.data.response.PromotionAbnormalBean;
import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.StatisticsTotalResponse;
import com.base.basesdk.data.response.StoreUrl;
import com.base.basesdk.data.response.TodayStatics;
import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.data.response.main.CatsResponse;
import com.base.basesdk.data.response.main.FlowResponse;
import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.data.response.main.SalesResponse;
import com.base.basesdk.data.response.main.StoreResponse;
import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.data.response.messageResponse.NoticesResponse;
import com.base.basesdk.data.response.messageResponse.ReadAllResponse;
import com.base.basesdk.data.response.mineResponse.NoticeSetInfo;
import com.base.basesdk.data.response.recommendreading.ActivitiesActivityResponse;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Retrofit设置
 */

public final class LibrayApiWrapper implements ClearWrapper {
    /**
     * Created on the first getInstance call; clearService leaves it in place.
     */
    private static LibrayApiWrapper INSTANCE = null;
    /**
     * Cached Retrofit proxy, null before first use and after clearService. It has the same name as
     * the interface type it holds.
     */
    private static LibrayService LibrayService = null;

    public static LibrayApiWrapper getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new LibrayApiWrapper();
            // Executes only when the instance is new, so BaseApi receives this wrapper once.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }
    @Override
    public void clearService() {
        // Dropping the proxy makes getLibrayService rebuild it, reading
        // CommonUrl.LibrayService_BaseUrl again at that moment.
        LibrayService=null;
    }

    public LibrayService getLibrayService() {
        if(LibrayService == null) {
            // The check comes before building the proxy. If either step throws, the field stays
            // null and the next call tries again.
            BaseApi.checkBaseUrlNotNull(CommonUrl.LibrayService_BaseUrl);
            LibrayService = BaseApi.getRetrofit(CommonUrl.LibrayService_BaseUrl).create(LibrayService.class);
        }

        return LibrayService;
    }

    /**
     * 获取用户数据
     * @return
     */
    public Observable<LibraryBaseInfo> getLibraryBaseInfo() {
        // Each call goes through getLibrayService, so the proxy is built by whichever request
        // method runs first, unless getLibrayService was called directly.
        return getLibrayService().getLibraryBaseInfo().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取用户Store数据
     * @return
     */
    public Observable<TodayStatics> getTodayStatics(){
        return getLibrayService().getTodayStatics().compose(BaseApi.defaultSchedulers());
    }
    /**
     * 获取当前推广人数据
     * @param q
     * @return
     */
    public Observable<Partners> getParters(String q, Integer page, Integer per_page){
        // page and per_page are boxed Integers and reach the service unchanged, so a null is
        // forwarded as null rather than turned into 0.
        return getLibrayService().getParters(q, page, per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取广告位数据
     * @return
     */
    public Observable<AdsResponse> getAds(){
        return getLibrayService().getAds().compose(BaseApi.defaultSchedulers());
    }
    /**
     * 获取收款账户信息
     * @return
     */
    public Observable<PaymentAccount> getPaymentAccount(){
        return getLibrayService().getPaymentAccount().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 修改收款账户信息
     * @param params
     * @return
     */
    public Observable<PaymentAccount> modifyPaymentAccount(PayAccountParams params) {
        // The params object is passed to the service as is, with no checks in this method.
        return getLibrayService().modifyPaymentAccount(params).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 发送短信证码
     * @param params
     * @return
     */
    public Observable<AccountSMS> sendAccountSMS(AccountSMSParams params) {
        // sendAccountSMS and postNotice take the same AccountSMSParams type and return AccountSMS,
        // but call different service methods.
        return getLibrayService().sendAccountSMS(params).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取店铺URL
     * @return
     */
    public Observable<StoreUrl> getStroeUrl() {
        return getLibrayService().getStroeUrl().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取绑定用户，推荐阅读员使用
     * @param q,begin_time,end_time, page
     * @return
     */
    public Observable<ReadFaimlyResponse> getBingingUsers(String q, String begin_time, String end_time, int page, String sort, String orderby){
        // All six arguments, including sort and orderby, are forwarded in declared order.
        // begin_time and end_time are plain Strings, so their format is whatever the caller
        // passes.
        return getLibrayService().getBingingUsers(q, begin_time, end_time, page, sort, orderby).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取阅读关系列表
     * @param q,begin_time,end_time, page
     * @return
     */
    public Observable<ReadFaimlyResponse> getReadFamilyList(String q,String begin_time,String end_time, int page, String sort, String orderby){
        // Takes the same six arguments as getBingingUsers in the same order but calls a separate
        // service method.
        return getLibrayService().getReadFamilyList(q,begin_time, end_time, page, sort, orderby).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取书单内容
     * @return
     */
    public Observable<BooklistResponse> getBooklist(){
        return getLibrayService().getBooklist().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 修改书单内容
     * @param params
     * @return
     */
    public Observable<Void> modifyBooklist(int id , BooklistParam params){
        // The id selects the booklist and params carries the new content; both are forwarded in
        // that order.
        return getLibrayService().modifyBooklist(id,params).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 删除某一书单内容
     * @param id
     * @return
     */
    public Observable<Void> deleteBooklist(int id){
        // Observable<Void> carries no response object, so callers learn only whether the delete
        // completed or failed.
        return getLibrayService().deleteBooklist(id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取消息盒子内容
     * @return
     */
    public Observable<NoticesResponse> getNotice(int page, int per_page){
        return getLibrayService().getNotice(page,per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 根据id获取某一类消息盒子内容
     * @return
     */
    public Observable<NoticesResponse> getNoticeByState(int page, int per_page, int state){
        // Adds an int state filter to getNotice's paging arguments; the three ints are forwarded
        // as page, per_page, state.
        return getLibrayService().getNoticeByState(page,per_page,state).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取未读消息总数
     * @return
     */
    public Observable<NoticeMessageUnread> getUnreadNotice(){
        return getLibrayService().getUnreadNotice().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 提交审核消息
     * @param params
     * @return
     */
    public Observable<AccountSMS> postNotice(AccountSMSParams params){
        return getLibrayService().postNotice(params).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 标记已读(单个)
     * @return
     */
    public Observable<NoticeMessage> putReadNotice(String id){
        // The id is a String here, unlike the int ids taken by modifyNotice, deleteBooklist and
        // modifyBooklist.
        return getLibrayService().putReadNotice(id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 标记已读(全部)
     * @return
     */
    public Observable<ReadAllResponse> putReadAllNotice(){
        return getLibrayService().putReadAllNotice().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 修改审核消息
     * @return
     */
    public Observable<PaymentAccount> modifyNotice(int id){
        // Only the id is sent, no body parameter is accepted, and the result is typed as
        // PaymentAccount.
        return getLibrayService().modifyNotice(id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取店铺分类
     * @return
     */
    public Observable<CatsResponse> getStoreCats() {
       return getLibrayService().getStoreCats().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取店铺全部列表
     * @return
     */
    public Observable<StoreResponse> getStoreAllList(String q,int is_audio, int is_content, String age , int page, String sort, String orderby) {
       // Seven-argument overload: is_audio and is_content are ints and age is a String. All are
       // passed straight through with the search text, page and sort settings.
       return getLibrayService().getStoreAllList(q,is_audio,is_content,age,page,sort,orderby).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取店铺全部列表（私教）
     * @return
     */
    public Observable<StoreResponse> getStoreAllList(String q, int page) {
        // Calls the service's own two-argument getStoreAllList, not the seven-argument one with
        // filled-in values.
        return getLibrayService().getStoreAllList(q,page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取店铺上新列表
     * @return
     */
    public Observable<StoreResponse> getStoreNewList(String q, int is_audio, int is_content, String age , int page, String sort, String orderby) {
        // Matches the seven-argument getStoreAllList argument for argument, but targets the
        // service's getStoreNewList.
        return getLibrayService().getStoreNewList(q,is_audio,is_content,age,page,sort,orderby).compose(BaseApi.defaultSchedulers());

    }

    /**
     * 获取店铺上新列表（私教）
     * @return
     */
    public Observable<StoreResponse> getStoreNewList(String q, int page) {
        // Like the short getStoreAllList, this calls the two-argument service overload directly.
        return getLibrayService().getStoreNewList(q,page).compose(BaseApi.defaultSchedulers());

    }


    /**
     * 获取推广商品销售数据
     * @param goods_id
     * @return
     */
    public Observable<PromotePesponse> getPromoteData(String goods_id, int page){
        // goods_id is a String and page an int; no page size is passed from here.
        return getLibrayService().getPromoteData(goods_id,page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取销售数据
     * @return
     */
    public Observable<SalesResponse> getSales(String begin_time, String end_time, int type){
        // getSales and getFlow share the begin_time, end_time, type signature, and both forward it
        // unchanged.
        return getLibrayService().getSales(begin_time,end_time,type).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取流量数据
     * @return
     */
    public Observable<FlowResponse> getFlow(String begin_time, String end_time, int type) {
        return getLibrayService().getFlow(begin_time,end_time, type).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取所有的分享数据
     * @return
     */
    public Observable<Share> getAllShare(){
        return getLibrayService().getAllShare().compose(BaseApi.defaultSchedulers());
    }
    /**
     * 获取群消息（云信）的设置信息
     * @return
     */
    public Observable<NoticeSetInfo> getNoticeSetInfo(){
        return getLibrayService().getNoticeSetInfo().compose(BaseApi.defaultSchedulers());
    }
    /**
     * 修改群消息（云信）的设置信息
     * @param params
     * @return
     */
    public Observable<NoticeSetInfo> modifyNoticeSetInfo(NoticeSetParams params){
        return getLibrayService().modifyNoticeSetInfo(params).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取首页广告图
     * @return
     */
    public Observable<List<AdPicBean>> getAdPics(){
        // Returns a List of AdPicBean, the same element type as getUBanners, though the two call
        // different service methods.
        return getLibrayService().getAdPics().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取首页通知启功栏
     * @return
     */
    public Observable<ArrayList<ActivitiesActivityResponse>> getHomeActivity(){
        return getLibrayService().getHomeActivity().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取团队异常信息：如：好友推广员拥有20个阅读终端以上，即可参与团队奖励！
     * @return
     */
    public Observable<PromotionAbnormalBean> getPromotionAbnormal(){
        return getLibrayService().getPromotionAbnormal().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取 学习计划banners
     * @return
     */
    public Observable<List<AdPicBean>> getUBanners(){
        return getLibrayService().getUBanners().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取 栏目
     * @return
     */
    public Observable<List<UArticleCategory>> getUArticles(){
        return getLibrayService().getUArticles().compose(BaseApi.defaultSchedulers());
    }
    /**
     * 获取 推广员规则列表
     * @return
     */
    public Observable<GetArticleResponse> getPromoterRuleArticles(int page, int per_page){
        // Paged with page and per_page, unlike getUArticles, which takes no arguments.
        return getLibrayService().getPromoterRuleArticles(page,per_page).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取 最新活动(活动公告)
     *
     * @return
     */
    public Observable<NoticeBean> getEventNotice() {
        return getLibrayService().getEventNotice().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取 首页常见问题公告
     *
     * @return
     */
    public Observable<List<NoticeBean>> getTipsNotice() {
        // getEventNotice yields one NoticeBean, while this yields a List of them.
        return getLibrayService().getTipsNotice().compose(BaseApi.defaultSchedulers());
    }


    /**
     * 私教课统计总数（课程、订单总数）：
     *
     * @return
     */
    public Observable<StatisticsTotalResponse> GetStatisticsTotal(){
        // Each invocation makes one service call; the wrapper caches nothing besides the instance
        // and the proxy.
        return getLibrayService().GetStatisticsTotal().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 学习活动用户状态
     *
     * @return
     */
    public Observable<ActivityUserStatusResponse> GetActivityUserStatus(){
        // Calling this method only builds the Observable. With Retrofit's RxJava adapter the
        // request is sent on subscription, and each new subscription sends it again.
        return getLibrayService().GetActivityUserStatus().compose(BaseApi.defaultSchedulers());
    }


}
