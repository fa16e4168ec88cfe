/*
 * Singleton wrapper for the open API at CommonUrl.OpenApiService_BaseUrl, which serves module
 * addresses and the province and city lists. It registers with BaseApi on first getInstance,
 * builds its service lazily and drops it in clearService. getApiInfo picks one of three service
 * overloads from the environment arguments.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.ApiBaseUrlBean;
import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.data.response.mineResponse.Province;

import java.util.List;

import rx.Observable;

/**
 * 开放接口：各业务模块的地址，地址为 CommonUrl.OpenApiService_BaseUrl
 */
public final class OpenApiApiWrapper implements ClearWrapper {

    /**
     * 请求测试环境地址时 isDev 参数的值
     */
    private static final String IS_DEV = "1";

    private static OpenApiApiWrapper INSTANCE;
    /**
     * Shared static service; null means it has not been built yet or was cleared after an address
     * change.
     */
    private static OpenApiService mOpenApiService;

    public static OpenApiApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OpenApiApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        mOpenApiService = null;
    }

    public OpenApiService getOpenApiService() {
        if (mOpenApiService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.OpenApiService_BaseUrl);
            // Fails with IllegalStateException first if the open API address is still empty.
            mOpenApiService = BaseApi.getRetrofit(CommonUrl.OpenApiService_BaseUrl).create(OpenApiService.class);
        }
        return mOpenApiService;
    }

    /**
     * 获取各模块的API地址。
     * domain_type 不为 0 时按该环境（1 为 stage01）请求；否则 isDev 为 true 时带上 isDev 请求测试环境，
     * 为 false 时请求正式环境。
     */
    public Observable<ApiBaseUrlBean> getApiInfo(String client_type, String version, boolean isDev, int domain_type) {
        Observable<ApiBaseUrlBean> observable;
        // domain_type takes priority over isDev: for example, domain_type 1 with isDev true still
        // sends 1, and isDev is ignored.
        if (domain_type != 0) {
            observable = getOpenApiService().getApiInfo(client_type, version, domain_type);
        } else if (isDev) {
            // Reached only when domain_type is 0, and sends IS_DEV to get test addresses.
            observable = getOpenApiService().getApiInfo(client_type, version, IS_DEV);
        } else {
            // With domain_type 0 and isDev false, neither extra argument is sent.
            observable = getOpenApiService().getApiInfo(client_type, version);
        }
        return observable.compose(BaseApi.<ApiBaseUrlBean>defaultSchedulers());
    }

    /**
     * 省份列表
     */
    public Observable<List<Province>> getProvinces() {
        return getOpenApiService().getProvinces().compose(BaseApi.<List<Province>>defaultSchedulers());
    }

    /**
     * 某省的城市列表
     */
    public Observable<List<City>> getCities(int province_id) {
        // province_id comes from a Province returned by getProviers' list call above.
        return getOpenApiService().getCities(province_id).compose(BaseApi.<List<City>>defaultSchedulers());
    }
}
