/*
 * Retrofit interface for province and city lookups, logout, feedback and password change, each
 * returning a cold RxJava Observable that MimeApiWrapper builds and adds its schedulers to.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.FeedBackParams;
import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.Feedback;
import com.base.basesdk.data.response.mineResponse.Province;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface MimeService {
  @GET("provinces")
  Observable<List<Province>> getProvinces();

  @GET("provinces/{province_id}/cities")
  Observable<List<City>> getCities(@Path("province_id") int province_id);

  /**
   * Sends a POST with no body and reads the reply as a String, so what that String holds depends
   * on the converter in use.
   */
  @POST("logout")
  Observable<String> logout();

  @POST("user/feedback")
  Observable<Feedback> feedback(@Body FeedBackParams feedBackParams);

  @POST("update_password")
  Observable<CommonMessage> modifyPassword(@Body ModifyPasswordParams modifyPasswordParams);
}
