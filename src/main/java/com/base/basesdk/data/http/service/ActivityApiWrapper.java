/*
 * Lazily built singleton that exposes the activity endpoints with BaseApi's default schedulers
 * applied. getInstance creates the instance on first call and registers it with BaseApi through
 * addToBaseApi, and clearService is the ClearWrapper hook that discards the built service. The
 * service is created on demand from CommonUrl.ActivityService_BaseUrl after
 * BaseApi.checkBaseUrlNotNull is called on it.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.active.ActivityResponse;

import rx.Observable;

public final class ActivityApiWrapper implements ClearWrapper {
    private static ActivityApiWrapper INSTANCE;
    private static ActivityService mActivityService;

    /**
     * Registration with BaseApi happens only on the call that creates the instance, so it is
     * registered once.
     */
    public static ActivityApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ActivityApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    @Override
    public void clearService() {
        // The next getActivityService call rebuilds the service from the current
        // ActivityService_BaseUrl.
        mActivityService = null;
    }

    public ActivityService getActivityService() {
        // Built once and reused until clearService nulls it, so a base URL assigned after the
        // first build takes effect only after a clear.
        if (mActivityService == null) {
            BaseApi.checkBaseUrlNotNull(CommonUrl.ActivityService_BaseUrl);
            mActivityService = BaseApi.getRetrofit(CommonUrl.ActivityService_BaseUrl).create(ActivityService.class);
        }
        return mActivityService;
    }

    /**
     * page and per_page pass straight through as query values, and compose applies BaseApi's
     * default schedulers to the returned Observable.
     */
    public Observable<ActivityResponse> getActivities(int page, int per_page) {
        return getActivityService().getActivities(page, per_page).compose(BaseApi.<ActivityResponse>defaultSchedulers());
    }

    public Observable<ActivityResponse> getUserActivities(int page, int per_page) {
        return getActivityService().getUserActivities(page, per_page).compose(BaseApi.<ActivityResponse>defaultSchedulers());
    }
}
