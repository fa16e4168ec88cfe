/*
 * Retrofit interface for the province and city lists under misc/ and for the basic/apis lookup,
 * whose reply is decoded as an ApiBaseUrlBean.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.response.ApiBaseUrlBean;
import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.data.response.mineResponse.Province;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OpenApiService {

    @GET("misc/provinces")
    Observable<List<Province>> getProvinces();

    @GET("misc/provinces/{province_id}/cities")
    Observable<List<City>> getCities(@Path("province_id") int province_id);

    /**
     * The three getApiInfo overloads call the same path with client_type and version. The second
     * adds an isDev string, left out when null; the third adds an int domain_type, which is always
     * sent.
     */
    @GET("basic/apis")
    Observable<ApiBaseUrlBean> getApiInfo(@Query("client_type") String client_type, @Query("version") String version);

    @GET("basic/apis")
    Observable<ApiBaseUrlBean> getApiInfo(@Query("client_type") String client_type, @Query("version") String version, @Query("isDev") String isDev);

    @GET("basic/apis")
    Observable<ApiBaseUrlBean> getApiInfo(@Query("client_type") String client_type, @Query("version") String version, @Query("domain_type") int domain_type);
}
