/*
 * Keeps one in-memory user record for the college section and serves it from memory first, then
 * from a JSON copy in the app's local cache. The network is used only through refreshUserInfo.
 * Network results and cache reads both fill the shared userInfo field, and network results are
 * also written back to the cache. The update methods edit userInfo in place, so it must already be
 * loaded. onUpdateUserInfo then persists those edits.
 */
package com.zalverio.store.ui.promoter.repo;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.utils.CacheUtils;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CollegeUserFactory {
    /**
     * Shared by all the observables below and by the update methods; null until a cache read or
     * network fetch succeeds.
     */
    private GetUserResponse userInfo;
    private Gson gson = new Gson();

    public Observable<GetUserResponse> fetchUserInfo() {
        Observable<GetUserResponse> getUserInfoCacheAsObservable = getUserInfoCacheAsObservable();
        Observable<GetUserResponse> getUserInfoMemoryAsObservable = getUserInfoMemoryAsObservable();
        // concat subscribes to the cache source only after the memory source completes without
        // emitting, and first() takes the first item. If neither source emits, first() ends with a
        // NoSuchElementException error.
        return Observable.concat(getUserInfoMemoryAsObservable, getUserInfoCacheAsObservable).first();
    }

    public Observable<GetUserResponse> refreshUserInfo() {
        return getUserInfoNetAsObservable();
    }


    private Observable<GetUserResponse> getUserInfoCacheAsObservable() {
        return Observable.create(new Observable.OnSubscribe<GetUserResponse>() {
            @Override
            public void call(Subscriber<? super GetUserResponse> subscriber) {
                try {
                    GetUserResponse userResponse = getCache();
                    // getCache returns null when nothing is stored or parsing fails, and the
                    // stream then just completes with no item.
                    if (userResponse != null) {
                        userInfo = userResponse;
                        subscriber.onNext(userResponse);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        });
    }

    private Observable<GetUserResponse> getUserInfoNetAsObservable() {
        return CollegeApiWrapper.getInstance().GetUser()
                .doOnNext(new Action1<GetUserResponse>() {
                    @Override
                    public void call(GetUserResponse userResponse) {
                        // The object built by the GetUserResponse(GetUserResponse) constructor,
                        // not the emitted one, is kept in memory and cached, while subscribers
                        // still receive the original.
                        userInfo = new GetUserResponse(userResponse);
                        saveToLocalCache(userInfo);
                    }
                });
    }

    private Observable<GetUserResponse> getUserInfoMemoryAsObservable() {
        return Observable.create(new Observable.OnSubscribe<GetUserResponse>() {
            @Override
            public void call(Subscriber<? super GetUserResponse> subscriber) {
                if (userInfo == null) {
                    subscriber.onCompleted();
                } else {
                    // No onCompleted follows the item, so this relies on first() in fetchUserInfo
                    // ending the stream after one value.
                    subscriber.onNext(userInfo);
                }
            }
        });
    }


    private void saveToLocalCache(GetUserResponse userResponse) {
        try {
            // This clears tips on the object passed in, which is userInfo itself, so the in-memory
            // copy also loses tips after any save.
            userResponse.tips = null;
            Type objectType = new TypeToken<GetUserResponse>() {
            }.getType();
            String json = gson.toJson(userResponse, objectType);
            // The "collegeUserInfo" key must match the one read in getCache.
            CacheUtils.get(ZalveRioApplication.getInstance()).put("collegeUserInfo", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GetUserResponse getCache() {
        GetUserResponse userResponse = null;
        try {
            Type objectType = new TypeToken<GetUserResponse>() {
            }.getType();
            String json = CacheUtils.get(ZalveRioApplication.getInstance()).getAsString("collegeUserInfo");
            userResponse = gson.fromJson(json, objectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userResponse;
    }

    /**
     * Returns the change for each value before overwriting it, for example credit 10 and newCredit
     * 15 gives position[0] = 5. Null arguments fail when unboxed.
     */
    public int[] update(Integer newCredit, Integer newScholarShip) {
        int[] position = new int[2];
        position[0] = newCredit - userInfo.credit;
        position[1] = newScholarShip - userInfo.scholarship;

        userInfo.credit = newCredit;
        userInfo.scholarship = newScholarShip;

        return position;
    }

    public GetUserResponse getUserInfo() {
        return userInfo;
    }

    /**
     * Only 1 and 2 map to a stage; any other value leaves task_stage unchanged.
     */
    public void update(int newStageInt) {
        if (newStageInt == 1) {
            userInfo.task_stage = "assessment_period";
        } else if (newStageInt == 2) {
            userInfo.task_stage = "signing_process";
        }
    }

    public void updateCurrentTaskId(int task_id) {
        userInfo.task_id = task_id;
    }

    public void updateCurrentDayNumber(int newDayNum) {
        userInfo.day_num = newDayNum;
    }

    /**
     * The update methods change memory only, so this call is needed for edits to survive a later
     * cache read.
     */
    public void onUpdateUserInfo() {
        saveToLocalCache(userInfo);
    }
}
