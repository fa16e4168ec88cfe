/*
 * Retrofit endpoints for paginated activity lists, one general and one user-specific, both taking
 * page and per_page queries. Paths are relative to the Retrofit base URL.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.response.active.ActivityResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ActivityService {
    /**
     * 活动列表
     */
    @GET("activities")
    Observable<ActivityResponse> getActivities(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * 用户活动列表
     */
    @GET("user/activities")
    Observable<ActivityResponse> getUserActivities(@Query("page") int page, @Query("per_page") int per_page);
}
