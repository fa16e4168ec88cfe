package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.storeset.StoreNameParams;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.QrBean;
import com.base.basesdk.data.response.storeset.StoreSetInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Store settings endpoints. generateQrImg sends the store name as the username query parameter,
 * and checkStoreName returns no body.
 */
public interface StoreSetService {

    /**
     * 获取店铺信息
     */
    @GET("user/store")
    Observable<StoreSetInfo> getStoreSetInfo();

    /**
     * 修改店铺信息
     */
    @PUT("user/store")
    Observable<StoreSetInfo> modifyStoreSetInfo(@Body StoreSetParams mParams);

    /**
     * 获取微信 二维码
     */
    @GET("open/misc/qrcode/wechat")
    Observable<QrBean> generateQrImg(@Query("username") String storeName);

    /**
     * 检验店铺名称是否可用
     */
    @PUT("validation/store_name")
    Observable<Void> checkStoreName(@Body StoreNameParams mStoreNameParams);
}
