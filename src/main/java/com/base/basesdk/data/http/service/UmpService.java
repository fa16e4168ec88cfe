/*
 * Declares the coupon endpoints as a Retrofit interface whose methods return RxJava Observables,
 * covering use, claim, the user's own coupons and top coupons, details, claimable lists, goods and
 * orders.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.voucher.CommissionParam;
import com.base.basesdk.data.param.voucher.CommissionUseParam;
import com.base.basesdk.data.response.voucher.CommissionBean;
import com.base.basesdk.data.response.voucher.CommissionBookResponse;
import com.base.basesdk.data.response.voucher.CommissionGoodsResponse;
import com.base.basesdk.data.response.voucher.CommissionOrder;
import com.base.basesdk.data.response.voucher.CommissionStatusResponse;
import com.base.basesdk.data.response.voucher.CommissionTopsResponse;
import com.base.basesdk.data.response.voucher.MyCommissionResponse;
import com.base.basesdk.data.response.voucher.UserCommissionResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * GetCommissionInfoById shares the commission/{id} template with the fixed commission/tops path,
 * so an id of "tops" resolves to the same URL as GetCommissionTops. The two PostUseCommission
 * overloads differ only in body type: CommissionUseParam goes to use/commission with a Void
 * result, and CommissionParam goes to commission and returns a status. GetCommissionGoods takes
 * page and per_page as strings while GetMyCommission takes Integers; both become query text.
 */
public interface UmpService {
    /**
     * 使用优惠券
     */
    @POST("use/commission")
    Observable<Void> PostUseCommission(@Body CommissionUseParam param);

    /**
     * 我的优惠券
     */
    @GET("my/commission")
    Observable<MyCommissionResponse> GetMyCommission(@Query("type") Integer type, @Query("page") Integer page, @Query("per_page") Integer per_page);

    /**
     * 热门优惠券
     */
    @GET("commission/tops")
    Observable<CommissionTopsResponse> GetCommissionTops();

    /**
     * 用户优惠券
     */
    @GET("user/commission")
    Observable<UserCommissionResponse> GetUserCommission();

    /**
     * 优惠券详情
     */
    @GET("commission/{id}")
    Observable<CommissionBean> GetCommissionInfoById(@Path("id") String id);

    /**
     * 获取可领列表
     */
    @GET("commission/booklist/{id}")
    Observable<List<CommissionBookResponse>> GetCommissionBookList(@Path("id") String id);

    /**
     * 获取优惠券商品列表
     */
    @GET("commission/{id}/goods")
    Observable<CommissionGoodsResponse> GetCommissionGoods(@Path("id") String id, @Query("page") String page, @Query("per_page") String per_page);

    /**
     * 获取优惠券订单
     */
    @GET("commission/{get_id}/order")
    Observable<CommissionOrder> GetCommissionOrder(@Path("get_id") String get_id);

    /**
     * 领券
     */
    @POST("commission")
    Observable<CommissionStatusResponse> PostUseCommission(@Body CommissionParam param);
}
