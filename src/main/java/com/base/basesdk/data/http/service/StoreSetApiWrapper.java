/*
 * Lazily builds one Retrofit proxy of StoreSetService against CommonUrl.StoreSetService_BaseUrl
 * and exposes its four store calls with BaseApi.defaultSchedulers() already applied. getInstance
 * creates the singleton and registers it with BaseApi. clearService drops the cached proxy, so the
 * next call rebuilds it from the base URL current at that moment.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.storeset.StoreNameParams;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.QrBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;

import rx.Observable;

public final class StoreSetApiWrapper implements ClearWrapper {
    /**
     * This field has the same name as the interface; in StoreSetService.class below, the name
     * still denotes the interface type, not this field.
     */
    private static StoreSetService StoreSetService;
    private static StoreSetApiWrapper INSTANCE;

    public static StoreSetApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StoreSetApiWrapper();
            // Registration happens once, only when the instance is first created.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    @Override
    public void clearService() {
        StoreSetService = null;
    }

    public StoreSetService getStoreSetService() {
        if (StoreSetService == null) {
            BaseApi.checkBaseUrlNotNull(CommonUrl.StoreSetService_BaseUrl);
            StoreSetService = BaseApi.getRetrofit(CommonUrl.StoreSetService_BaseUrl).create(StoreSetService.class);
        }
        return StoreSetService;
    }

    public Observable<StoreSetInfo> getStoreSetInfo() {
        return getStoreSetService().getStoreSetInfo().compose(BaseApi.defaultSchedulers());
    }

    public Observable<StoreSetInfo> modifyStoreSetInfo(StoreSetParams mParams) {
        return getStoreSetService().modifyStoreSetInfo(mParams).compose(BaseApi.defaultSchedulers());
    }

    public Observable<QrBean> generateQrImg(String storeName) {
        return getStoreSetService().generateQrImg(storeName).compose(BaseApi.defaultSchedulers());
    }

    public Observable<Void> checkStoreName(StoreNameParams mStoreNameParams) {
        return getStoreSetService().checkStoreName(mStoreNameParams).compose(BaseApi.defaultSchedulers());
    }
}
