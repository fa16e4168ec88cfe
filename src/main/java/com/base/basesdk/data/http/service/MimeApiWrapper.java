/*
 * Holds one shared MimeService proxy, built by BaseApi from CommonUrl.MimeService_BaseUrl, and
 * exposes its calls with BaseApi's default schedulers already composed on. getInstance creates the
 * wrapper once and hands it to BaseApi.addToBaseApi. clearService drops the static proxy, so the
 * next getMimeService call rebuilds it from the base URL current at that moment.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.FeedBackParams;
import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.Feedback;
import com.base.basesdk.data.response.mineResponse.Province;

import java.util.List;

import rx.Observable;

public final class MimeApiWrapper implements ClearWrapper {

  private static MimeApiWrapper INSTANCE;
  private static MimeService MimeService;

  // 获得ApiWrapper的单例
  public static MimeApiWrapper getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new MimeApiWrapper();
      BaseApi.addToBaseApi(INSTANCE);
    }
    return INSTANCE;
  }

  // 清空ApiService，下次使用时重新创建
  @Override
  public void clearService() {
    MimeService = null;
  }

  /**
   * Both the wrapper and the proxy are static, so every caller shares one proxy until clearService
   * runs; the URL check happens only when a new proxy is built.
   */
  public MimeService getMimeService() {
    if (MimeService == null) {
      // 检查baseUrl是否有效
      BaseApi.checkBaseUrlNotNull(CommonUrl.MimeService_BaseUrl);
      MimeService = BaseApi.getRetrofit(CommonUrl.MimeService_BaseUrl)
          .create(MimeService.class);
    }
    return MimeService;
  }

  public Observable<List<Province>> getProvinces() {
    return getMimeService()
        .getProvinces()
        .compose(BaseApi.<List<Province>>defaultSchedulers());
  }

  /**
   * province_id becomes the path segment, so getCities(3) requests provinces/3/cities.
   */
  public Observable<List<City>> getCities(int province_id) {
    return getMimeService()
        .getCities(province_id)
        .compose(BaseApi.<List<City>>defaultSchedulers());
  }

  /**
   * Every method goes through getMimeService rather than reading the field directly, so a proxy
   * cleared by clearService is rebuilt instead of being used as null.
   */
  public Observable<String> logout() {
    return getMimeService()
        .logout()
        .compose(BaseApi.<String>defaultSchedulers());
  }

  public Observable<Feedback> feedback(FeedBackParams feedBackParams) {
    return getMimeService()
        .feedback(feedBackParams)
        .compose(BaseApi.<Feedback>defaultSchedulers());
  }

  public Observable<CommonMessage> modifyPassword(ModifyPasswordParams modifyPasswordParams) {
    return getMimeService()
        .modifyPassword(modifyPasswordParams)
        .compose(BaseApi.<CommonMessage>defaultSchedulers());
  }

}
