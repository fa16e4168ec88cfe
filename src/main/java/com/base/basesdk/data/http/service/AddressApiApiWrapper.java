/*
 * Wraps the address Retrofit interface in a lazily created singleton, so callers get Observables
 * that already have BaseApi's shared scheduler transformer applied. getInstance builds the single
 * wrapper and registers it with BaseApi. getAddressApiService builds the Retrofit proxy from the
 * user-service base URL on first use and caches it in a static field, and clearService empties
 * that cache. Every request method fetches the proxy through getAddressApiService, so after a
 * clear the next request rebuilds it against the current base URL.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;

import java.util.List;

import rx.Observable;

public final class AddressApiApiWrapper implements ClearWrapper {

    private static AddressApiApiWrapper INSTANCE;

    private static AddressApiService AddressApiService;

    public static AddressApiApiWrapper getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new AddressApiApiWrapper();
            // Registration runs only on the call that creates the instance, handing BaseApi the
            // wrapper as a ClearWrapper.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    public AddressApiApiWrapper() {
    }

    public AddressApiService getAddressApiService() {
        if (null == AddressApiService) {
            // The base URL is checked only on the path that builds a new proxy; once the proxy is
            // cached, later calls skip both the check and the Retrofit lookup.
            BaseApi.checkBaseUrlNotNull(CommonUrl.Common_UserApiService_BaseUrl);
            AddressApiService = BaseApi.getRetrofit(CommonUrl.Common_UserApiService_BaseUrl).create(AddressApiService.class);
        }
        return AddressApiService;
    }

    @Override
    public void clearService() {
        AddressApiService = null;
    }
   /**
     * 删除地址
     */
    public Observable<Void> DeleteUserAddressesId(String id){
        return getAddressApiService().DeleteUserAddressesId(id)
                .compose(BaseApi.defaultSchedulers());
    }
   /**
     * 获取所有地址
     */
    public Observable<List<GetUserAddressesResponse>> GetUserAddresses(){
        return getAddressApiService().GetUserAddresses()
                .compose(BaseApi.defaultSchedulers());
    }
   /**
     * 添加地址
     */
    public Observable<GetUserAddressesResponse> PostUserAddresses(UserAddressesRequestParam PostUserAddressesRequestParam){
        return getAddressApiService().PostUserAddresses(PostUserAddressesRequestParam)
                .compose(BaseApi.defaultSchedulers());
    }
   /**
     * 修改地址
     */
    public Observable<GetUserAddressesResponse> PutUserAddressesId(String id , UserAddressesRequestParam PutUserAddressesIdRequestParam){
        return getAddressApiService().PutUserAddressesId(id, PutUserAddressesIdRequestParam)
                .compose(BaseApi.defaultSchedulers());
    }

    /**
     * Forwards page and per_page unchanged; although it sits in the address wrapper, this reads
     * the balance list endpoint.
     */
    public Observable<BalanceDetailResponse> GetUserBalanceDetail(int page,int per_page){
        return getAddressApiService().GetUserBalanceDetail(page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }
}
