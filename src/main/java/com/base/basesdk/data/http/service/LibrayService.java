/*
 * Declares a Retrofit interface for store goods listings, notices and their read state, payment
 * account and push settings, booklists, statistics, banners and ads. Each method maps one HTTP
 * call to an RxJava Observable. The Observable is cold: the request is sent only when something
 * subscribes, and sent again on each further subscription. Paths have no leading slash, so they
 * resolve relative to the base URL the Retrofit instance was built with. Methods that share a path
 * differ only in the query parameters or body they send.
 */
package com.base.basesdk.data.http.service;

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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LibrayService {

    @GET("tips")
    Observable<List<NoticeBean>> getTipsNotice();

    @GET("basic_data")
    Observable<LibraryBaseInfo> getLibraryBaseInfo();

    @GET("u/articles")
    Observable<List<UArticleCategory>> getUArticles();

    @GET("user/url")
    Observable<StoreUrl> getStroeUrl();

    @GET("ad_pics")
    Observable<List<AdPicBean>> getAdPics();

    @GET("u/banners")
    Observable<List<AdPicBean>> getUBanners();

    @GET("ads")
    Observable<AdsResponse> getAds();

    @GET("event/notice")
    Observable<NoticeBean> getEventNotice();

    @GET("statistics/today")
    Observable<TodayStatics> getTodayStatics();

    @GET("activity/user/status")
    Observable<ActivityUserStatusResponse> GetActivityUserStatus();

    @GET("promotion/abnormal")
    Observable<PromotionAbnormalBean> getPromotionAbnormal();

    /**
     * page and per_page are primitive ints, so both are always sent: page 2 with per_page 10
     * requests articles/promoter_rule?page=2&per_page=10.
     */
    @GET("articles/promoter_rule")
    Observable<GetArticleResponse> getPromoterRuleArticles(@Query("page") int page, @Query("per_page") int per_page);

    @GET("statistics/total")
    Observable<StatisticsTotalResponse> GetStatisticsTotal();

    /**
     * Any null String argument is left out of the query string, while page, an int, is always
     * sent; getReadFamilyList takes the same parameters against members.
     */
    @GET("getbingingusers")
    Observable<ReadFaimlyResponse> getBingingUsers(@Query("q") String q,  @Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("page") int page, @Query("sort") String sort, @Query("orderby") String orderby);

    @GET("members")
    Observable<ReadFaimlyResponse> getReadFamilyList(@Query("q") String q,  @Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("page") int page, @Query("sort") String sort, @Query("orderby") String orderby);

    /**
     * page and per_page are boxed Integers, so null drops them from the request: getParters("a",
     * null, null) requests user/partners?q=a.
     */
    @GET("user/partners")
    Observable<Partners> getParters(@Query("q") String q, @Query("page") Integer page, @Query("per_page") Integer per_page);

    @GET("sharing/goods/new")
    Observable<Share> getAllShare();

    /**
     * Two overloads hit goods, and getStoreNewList repeats the pair for goods/new. This one sends
     * only q and page; the next adds audio, content, age and sort filters, where is_audio and
     * is_content are ints and so are sent even as 0.
     */
    @GET("goods")
    Observable<StoreResponse> getStoreAllList(@Query("q") String q, @Query("page") int page);

    @GET("goods")
    Observable<StoreResponse> getStoreAllList(@Query("q") String q, @Query("is_audio") int is_audio, @Query("is_content") int is_content, @Query("age") String age, @Query("page") int page, @Query("sort") String sort, @Query("orderby") String orderby);

    @GET("goods/new")
    Observable<StoreResponse> getStoreNewList(@Query("q") String q, @Query("page") int page);

    @GET("goods/new")
    Observable<StoreResponse> getStoreNewList(@Query("q") String q, @Query("is_audio") int is_audio, @Query("is_content") int is_content, @Query("age") String age, @Query("page") int page, @Query("sort") String sort, @Query("orderby") String orderby);

    @GET("goods/cats")
    Observable<CatsResponse> getStoreCats();

    @GET("goods/{goods_id}/contents")
    Observable<PromotePesponse> getPromoteData(@Path("goods_id") String goods_id, @Query("page") int page);

    @GET("user/payment_account")
    Observable<PaymentAccount> getPaymentAccount();

    /**
     * The PayAccountParams body is serialized by the Retrofit instance's converter, and the reply
     * is decoded as the updated PaymentAccount.
     */
    @PUT("user/payment_account")
    Observable<PaymentAccount> modifyPaymentAccount(@Body PayAccountParams payAccounrParam);

    @GET("user/store_push")
    Observable<NoticeSetInfo> getNoticeSetInfo();

    @PUT("user/store_push")
    Observable<NoticeSetInfo> modifyNoticeSetInfo(@Body NoticeSetParams noticeSetParams);

    @GET("notices/unread/number")
    Observable<NoticeMessageUnread> getUnreadNotice();

    /**
     * getNotice and getNoticeByState share the notices path, and the second only adds the int
     * state filter: page 1, per_page 20, state 0 requests notices?page=1&per_page=20&state=0.
     */
    @GET("notices")
    Observable<NoticesResponse> getNotice(@Query("page") int page, @Query("per_page") int per_page);

    @GET("notices")
    Observable<NoticesResponse> getNoticeByState( @Query("page") int page, @Query("per_page") int per_page, @Query("state") int state);

    /**
     * Sends a PUT to the whole collection with no body, unlike putReadNotice, which targets one
     * notice by its id.
     */
    @PUT("notices")
    Observable<ReadAllResponse> putReadAllNotice();

    /**
     * Two methods PUT to notices/{id}. This one takes a String id and decodes the reply as
     * NoticeMessage; modifyNotice takes an int id and decodes it as PaymentAccount. The declared
     * type changes only how the body is parsed, not the request.
     */
    @PUT("notices/{id}")
    Observable<NoticeMessage> putReadNotice(@Path("id") String id);

    @PUT("notices/{id}")
    Observable<PaymentAccount> modifyNotice(@Path("id") int id);

    @GET("activities")
    Observable<ArrayList<ActivitiesActivityResponse>> getHomeActivity();

    @GET("booklists")
    Observable<BooklistResponse> getBooklist();

    /**
     * postNotice and sendAccountSMS both send an AccountSMSParams body and expect AccountSMS back;
     * only the path differs.
     */
    @POST("notices")
    Observable<AccountSMS> postNotice(@Body AccountSMSParams notice_id);

    @POST("user/smscode")
    Observable<AccountSMS> sendAccountSMS(@Body AccountSMSParams phone);

    /**
     * With Void as the element type the response body is discarded, so callers learn only whether
     * the call succeeded or failed.
     */
    @DELETE("booklists/{id}")
    Observable<Void> deleteBooklist(@Path("id") int id);

    @PUT("booklists/{id}")
    Observable<Void> modifyBooklist(@Path("id") int id, @Body BooklistParam booklistParam);

    /**
     * getFlow and getSales take the same begin_time, end_time and int type parameters and differ
     * only in the statistics path; null time strings are omitted.
     */
    @GET("statistics/flow")
    Observable<FlowResponse> getFlow(@Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("type") int type);

    @GET("statistics/sales")
    Observable<SalesResponse> getSales(@Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("type") int type);

}
