/*
 * Declares Retrofit GET endpoints returning rx Observables: two basic/apis overloads that differ
 * only by an extra isDev query parameter, and one parameterless call to the zalverio
 * initialization path.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.response.GetBasicAppsZalverioInitiationResponse;
import com.base.basesdk.data.response.HBApiBaseUrlBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 海报基础
 */

public interface HBOpenApiService {

     /**
     * 获取当前最新版本的第三方API基础地址和对应密钥
     * @param client_type
     * @param version
     * @return
     */
    @GET("basic/apis")
    Observable<HBApiBaseUrlBean> getHBApiInfo(@Query("client_type") String client_type, @Query("version") String version);

    /**
     * With a null isdev, Retrofit omits the isDev parameter, so the request matches the
     * two-argument overload.
     */
    @GET("basic/apis")
    Observable<HBApiBaseUrlBean> getHBApiInfo(@Query("client_type") String client_type, @Query("version") String version, @Query("isDev") String isdev);

    /**
     * 海报初始化（海报商品、海报样式、背景图片）
     * @return
     */
    @GET("basic/apps/zalverio/initialization")
    Observable<GetBasicAppsZalverioInitiationResponse> GetBasicAppsZalverioInitiation();
}
