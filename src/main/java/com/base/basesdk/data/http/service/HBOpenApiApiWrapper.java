/*
 * Singleton wrapper for the HB open API at CommonUrl.HBOpenApiService_BaseUrl, which serves the HB
 * module addresses and the app's initialisation data. It registers with BaseApi on first
 * getInstance, builds its service lazily and drops it in clearService. getHBApiInfo chooses
 * between two service overloads depending on whether the test environment is wanted.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.GetBasicAppsZalverioInitiationResponse;
import com.base.basesdk.data.response.HBApiBaseUrlBean;

import rx.Observable;

/**
 * HB 开放接口：HB 各模块的地址和初始化信息，地址为 CommonUrl.HBOpenApiService_BaseUrl
 */
public final class HBOpenApiApiWrapper implements ClearWrapper {

    /**
     * 请求测试环境地址时 isDev 参数的值
     */
    private static final String IS_DEV = "1";

    private static HBOpenApiApiWrapper INSTANCE;
    /**
     * Null until first use, and set back to null by clearService when BaseApi.clearData runs.
     */
    private static HBOpenApiService mHBOpenApiService;

    public static HBOpenApiApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HBOpenApiApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        mHBOpenApiService = null;
    }

    public HBOpenApiService getHBOpenApiService() {
        if (mHBOpenApiService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.HBOpenApiService_BaseUrl);
            // Fails with IllegalStateException first if the HB open API address is still empty.
            mHBOpenApiService = BaseApi.getRetrofit(CommonUrl.HBOpenApiService_BaseUrl).create(HBOpenApiService.class);
        }
        return mHBOpenApiService;
    }

    /**
     * 获取 HB 各模块的API地址，isDev 为 true 时请求测试环境
     */
    public Observable<HBApiBaseUrlBean> getHBApiInfo(String client_type, String version, boolean isDev) {
        Observable<HBApiBaseUrlBean> observable;
        if (isDev) {
            // Uses the overload with an isDev argument, sending IS_DEV so the server returns test
            // addresses.
            observable = getHBOpenApiService().getHBApiInfo(client_type, version, IS_DEV);
        } else {
            // Uses the overload without isDev, so the request asks for the production addresses.
            observable = getHBOpenApiService().getHBApiInfo(client_type, version);
        }
        // The scheduler transform is applied once, after either branch.
        return observable.compose(BaseApi.<HBApiBaseUrlBean>defaultSchedulers());
    }

    /**
     * 初始化信息（微信支付 refer 等）
     */
    public Observable<GetBasicAppsZalverioInitiationResponse> GetBasicAppsZalverioInitiation() {
        // Forwards with no arguments and moves the result to the main thread.
        return getHBOpenApiService().GetBasicAppsZalverioInitiation()
                .compose(BaseApi.<GetBasicAppsZalverioInitiationResponse>defaultSchedulers());
    }
}
