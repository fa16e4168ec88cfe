/*
 * Declares the Retrofit endpoints for listing, adding, editing and deleting user addresses, plus a
 * paged balance list. The paths carry no leading slash, so Retrofit appends them to the path of
 * whichever base URL builds the proxy. {id} takes the caller's string id, request bodies are
 * converted from UserAddressesRequestParam, and delete yields Observable<Void> because no response
 * body is parsed.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AddressApiService {
    /**
     * 删除地址
     */
    @DELETE("user/addresses/{id}")
    Observable<Void> DeleteUserAddressesId(@Path("id") String id);
    /**
     * 获取所有地址
     */
    @GET("user/addresses")
    Observable<List<GetUserAddressesResponse>> GetUserAddresses();
    /**
     * 添加地址
     */
    @POST("user/addresses")
    Observable<GetUserAddressesResponse> PostUserAddresses(@Body UserAddressesRequestParam PostUserAddressesRequestParam);
    /**
     * 修改地址
     */
    @PUT("user/addresses/{id}")
    Observable<GetUserAddressesResponse> PutUserAddressesId(@Path("id") String id,@Body UserAddressesRequestParam PutUserAddressesIdRequestParam);
    /**
     * 获取钥匙/积分列表
     */
    @GET("user/money/list")
    Observable<BalanceDetailResponse> GetUserBalanceDetail(@Query("page") int page, @Query("per_page") int per_page);
}
