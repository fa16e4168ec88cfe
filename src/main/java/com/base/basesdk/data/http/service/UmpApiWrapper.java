/*
 * Wraps the coupon (commission) endpoints of UmpService. Each method forwards to a lazily built
 * Retrofit proxy created from CommonUrl.UmpService_BaseUrl and applies
 * BaseApi.defaultSchedulers(). The proxy lives in a static field shared by the singleton, and
 * clearService nulls it so the next call rebuilds it. Some methods fill in paging the caller
 * doesn't pass: GetMyCommission uses the shared default page size, and GetCommissionGoods fixes it
 * at ten.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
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

import rx.Observable;

public final class UmpApiWrapper implements ClearWrapper {
    private static UmpService umpService;
    private static UmpApiWrapper INSTANCE;

    public static UmpApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UmpApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    public UmpService getUmpService() {
        if (umpService == null) {
            BaseApi.checkBaseUrlNotNull(CommonUrl.UmpService_BaseUrl);
            umpService = BaseApi.getRetrofit(CommonUrl.UmpService_BaseUrl).create(UmpService.class);
        }
        return umpService;
    }

    @Override
    public void clearService() {
        umpService = null;
    }

    /**
     * 使用优惠券
     */
    public Observable<Void> PostUseCommission(CommissionUseParam param) {
        // Overloaded with the claim method below, and the parameter type picks the endpoint:
        // CommissionUseParam posts to use/commission, CommissionParam posts to commission. A bare
        // null argument matches both overloads and doesn't compile.
        return getUmpService().PostUseCommission(param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 我的优惠券
     */
    public Observable<MyCommissionResponse> GetMyCommission(int type, int page) {
        // type and page are primitive ints, so they are always sent; per_page comes from
        // CommonUrl.DEFAULT_PARAM.PER_PAGE rather than from the caller.
        return getUmpService().GetMyCommission(type, page, CommonUrl.DEFAULT_PARAM.PER_PAGE).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 热门优惠券
     */
    public Observable<CommissionTopsResponse> GetCommissionTops() {
        return getUmpService().GetCommissionTops().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 用户优惠券
     */
    public Observable<UserCommissionResponse> GetUserCommission() {
        return getUmpService().GetUserCommission().compose(BaseApi.defaultSchedulers());
    }

    /**
     * 优惠券详情
     */
    public Observable<CommissionBean> GetCommissionInfoById(String id) {
        return getUmpService().GetCommissionInfoById(id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取可领列表
     */
    public Observable<List<CommissionBookResponse>> GetCommissionBookList(String id) {
        // The result is the response body read as a list rather than as a wrapper object.
        return getUmpService().GetCommissionBookList(id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取优惠券商品列表
     */
    public Observable<CommissionGoodsResponse> GetCommissionGoods(String id, String page) {
        // page is passed through as text and per_page is the literal "10", so
        // GetCommissionGoods(id, "2") asks for page=2&per_page=10.
        return getUmpService().GetCommissionGoods(id, page, "10").compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取优惠券订单
     */
    public Observable<CommissionOrder> GetCommissionOrder(String get_id) {
        return getUmpService().GetCommissionOrder(get_id).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 领券
     */
    public Observable<CommissionStatusResponse> PostUseCommission(CommissionParam param) {
        return getUmpService().PostUseCommission(param).compose(BaseApi.defaultSchedulers());
    }
}
