/*
 * Declares the HTTP endpoints of the library-management client as a Retrofit interface, where each
 * method returns an RxJava 1 Observable of a typed response. Retrofit builds the implementation at
 * runtime. The path in each @GET, @POST, @PUT or @DELETE is resolved against the Retrofit base
 * URL. @Query arguments become query-string pairs, @Path arguments fill the braces in the path,
 * and a @Body object is serialized by the converter set on the Retrofit instance. Methods typed
 * Observable<Void> keep no response body.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.ConfigurationLogParams;
import com.base.basesdk.data.param.ErrorLogParams;
import com.base.basesdk.data.param.UpdataLogParams;
import com.base.basesdk.data.param.booklist.BooklistParam;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.AdsResponse;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.Partners;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.StoreUrl;
import com.base.basesdk.data.response.TodayStatics;
import com.base.basesdk.data.response.UpdateInfo;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.data.response.main.CatsResponse;
import com.base.basesdk.data.response.main.FlowResponse;
import com.base.basesdk.data.response.main.HotUpdateInfo;
import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.data.response.main.SalesResponse;
import com.base.basesdk.data.response.main.StoreResponse;
import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.data.response.messageResponse.NoticesResponse;
import com.base.basesdk.data.response.messageResponse.ReadAllResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths under u/v1 cover the dashboard, statistics, notices, goods, partners, members, booklists
 * and payout account; paths under account/v1 cover version checks, update logs and crash or
 * client-config uploads. Overloads that share a path differ only in the query keys they send:
 * getNotice(1, 20) requests u/v1/notices?page=1&per_page=20, and getNoticeByState(1, 20, 0) adds
 * &state=0. In the seven-argument getStoreAllList and getStoreNewList, storeSortSelectType is sent
 * as q, filterType as is_audio, priceSelectType as is_content and neededPage as page. getParters
 * takes Integer, so Retrofit leaves a null page or per_page out of the query.
 */
public interface LibraryService {

    /**
     * 获取库管理基本信息
     */
    @GET("u/v1/basic_data")
    Observable<LibraryBaseInfo> getLibraryBaseInfo();

    /**
     * 获取统计-今日数据
     */
    @GET("u/v1/statistics/today")
    Observable<TodayStatics> getTodayStatics();

    /**
     * 获取统计-销量榜
     */
    @GET("u/v1/statistics/sales")
    Observable<SalesResponse> getSales(
            @Query("begin_time") String begin_time,
            @Query("end_time") String end_time,
            @Query("type") int type);

    /**
     * 获取统计-流量榜
     */
    @GET("u/v1/statistics/flow")
    Observable<FlowResponse> getFlow(
            @Query("begin_time") String begin_time,
            @Query("end_time") String end_time,
            @Query("type") int type);

    /**
     * 获取广告列表
     */
    @GET("u/v1/ads")
    Observable<AdsResponse> getAds();

    /**
     * 获取notice
     */
    @GET("u/v1/notices")
    Observable<NoticesResponse> getNotice(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 获取notice
     */
    @GET("u/v1/notices")
    Observable<NoticesResponse> getNoticeByState(@Query("page") int page, @Query("per_page") int per_page, @Query("state") int state);

    /**
     * 更新notice
     */
    @PUT("u/v1//notices")
    Observable<ReadAllResponse> putReadAllNotice();

    /**
     * 获取notice未读
     */
    @GET("u/v1/notices/unread/number")
    Observable<NoticeMessageUnread> getUnreadNotice();

    /**
     * 更新notice
     */
    @PUT("u/v1//notices/{id}")
    Observable<NoticeMessage> putReadNotice(@Path("id") String id);

    /**
     * 更新部分notice
     */
    @PUT("u/v1//notices/{id}")
    Observable<PaymentAccount> modifyNotice(@Path("id") int id);



    /**
     * 检查更新
     */
    @GET("account/v1/app/versions")
    Observable<UpdateInfo> updataApp();

    /**
     * 更新日志
     */
    @POST("account/v1/app/versions/log")
    Observable<Void> updataLog(@Body UpdataLogParams body);


    /**
     * Hot更新
     */
    @GET("account/v1/app/versions/update")
    Observable<HotUpdateInfo> hotUpdataApp(@Query("version") String version);



    /**
     * 崩溃信息
     */
    @POST("account/v1/statistics/buglog")
    Observable<Void> uploadErrorLog(@Body ErrorLogParams body);

    /**
     * 上传客户端配置
     */
    @POST("account/v1/statistics/clientlog")
    Observable<Void> uploadConfigurationLog(@Body ConfigurationLogParams body);

    /**
     * 获取商城列表
     */
    @GET("u/v1/goods")
    Observable<StoreResponse> getStoreAllList(@Query("q") String q,
                                              @Query("page") int page);

    /**
     * 获取商城列表
     */
    @GET("u/v1/goods")
    Observable<StoreResponse> getStoreAllList(@Query("q") String storeSortSelectType,
                                              @Query("is_audio") int filterType,
                                              @Query("is_content") int priceSelectType,
                                              @Query("age") String ageType,
                                              @Query("page") int neededPage,
                                              @Query("sort") String sort,
                                              @Query("orderby") String orderby);

    /**
     * 获取新商城列表
     */
    @GET("u/v1/goods/new")
    Observable<StoreResponse> getStoreNewList(@Query("q") String q, @Query("page") int page);

    /**
     * 获取新商城列表
     */
    @GET("u/v1/goods/new")
    Observable<StoreResponse> getStoreNewList(@Query("q") String storeSortSelectType,
                                              @Query("is_audio") int filterType,
                                              @Query("is_content") int priceSelectType,
                                              @Query("age") String ageType,
                                              @Query("page") int neededPage,
                                              @Query("sort") String sort,
                                              @Query("orderby") String orderby);

    /**
     * 获取商品类别
     */
    @GET("u/v1/goods/cats")
    Observable<CatsResponse> getStoreCats();

    /**
     * 获取推广文案
     */
    @GET("u/v1/goods/{goods_id}/contents")
    Observable<PromotePesponse> getPromoteData(@Path("goods_id") String goods_id, @Query("page") int page);

    /**
     * 推广商品
     */
    @GET("u/v1/sharing/goods/new")
    Observable<Share> getAllShare();

    /**
     * 全部伙伴
     */
    @GET("u/v1/user/partners")
    Observable<Partners> getParters(@Query("q") String q,
                                    @Query("page") Integer page,
                                    @Query("per_page") Integer per_page);

    /***
     * 阅读亲友
     */
    @GET("u/v1/members")
    Observable<ReadFaimlyResponse> getReadFamilyList(@Query("q")String q,
                                                          @Query("page") int page,
                                                          @Query("sort") String sort,
                                                          @Query("orderby") String oderby);
    /**
     * 获取店铺url
     */
    @GET("u/v1/user/url")
    Observable<StoreUrl> getStroeUrl();

    /**
     * 发送验证码
     */
    @POST("u/v1/user/smscode")
    Observable<AccountSMS> sendAccountSMS(@Body AccountSMSParams body);

    /**
     * Sends an AccountSMSParams object as the POST body to u/v1/notices, the same path that
     * getNotice and getNoticeByState read with GET, and parses the reply into an AccountSMS.
     */
    @POST("u/v1/notices")
    Observable<AccountSMS> postNotice(@Body AccountSMSParams body);

    /**
     * 获取提现账户信息
     */
    @GET("u/v1/user/payment_account")
    Observable<PaymentAccount> getPaymentAccount();

    /**
     * 修改提现账户信息
     */
    @PUT("u/v1/user/payment_account")
    Observable<PaymentAccount> modifyPaymentAccount(@Body PayAccountParams params);

    /**
     * 删除书单
     */
    @DELETE("u/v1/booklists/{id}")
    Observable<Void> deleteBooklist(@Path("id") int id);

    /**
     * 获取书单列表
     */
    @GET("u/v1/booklists")
    Observable<BooklistResponse> getBooklist();

    /**
     * 修改书单
     */
    @PUT("u/v1/booklists/{id}")
    Observable<Void> modifyBooklist(@Path("id") int id, @Body BooklistParam body);
}
