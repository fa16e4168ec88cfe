/*
 * Decides where the app navigates after login. refreshUserInfo fetches the current user, stores
 * it, and passes it to goNext, which emits either that User or a StoreUrlResponse fetched from
 * getUserUrls. A subscriber hands each emitted item to subscribeNext, which dispatches on its
 * runtime type. A User goes to LoginChooseHelper, a LibraryBaseInfo to onGetLibraryNext and a
 * StoreUrlResponse to onGetStoreUrlNext, and each of these opens a screen.
 */
package com.zalverio.store.ui.promoter.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ActivityPageManager;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.LoginChooseHelper;
import com.zalverio.store.ui.account.SignedServiceActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.utils.CacheUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LoginHelper {

    /**
     * 获取当前用户信息
     */
    public static Observable<Object> refreshUserInfo() {
        return AccountApiWrapper.getInstance().getUserInfo()
                .observeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(User result) {
                        // The user is cached under "user" and set on the application before goNext
                        // runs, so both are in place even when the chain emits a store-url
                        // response instead of the user.
                        CacheUtils.get(ZalveRioApplication.getInstance()).put("user", result);
                        ZalveRioApplication.setUser(result);
                        return goNext(result);
                    }
                });
    }

    /**
     * subscribe Next()的实现，按结果类型跳转到对应页面
     */
    public static boolean subscribeNext(Object result, Bundle extra, BaseActivity context) {
        // A null extra is replaced with an empty Bundle, so onGetLibraryNext always has a bundle
        // to attach to the main-screen intent.
        if (extra == null) {
            extra = new Bundle();
        }

        if (result != null) {
            if (result instanceof User) {
                User info = (User) result;

                // LoginChooseHelper picks the screen for the user, and then finishAllActivity is
                // called on the ActivityPageManager instance; returning true tells the caller the
                // result was handled.
                LoginChooseHelper.filter(context, info);
                ActivityPageManager.getInstance().finishAllActivity();
                return true;
            } else if (result instanceof LibraryBaseInfo) {
                LibraryBaseInfo info = (LibraryBaseInfo) result;
                onGetLibraryNext(info, context, extra);
                return true;

            } else if (result instanceof StoreUrlResponse) {
                StoreUrlResponse urlResponse = (StoreUrlResponse) result;
                onGetStoreUrlNext(urlResponse, context);
                return true;
            }
        }
        // Returns false for null or for any other type, which leaves the result to the caller.
        return false;
    }

    private static void onGetLibraryNext(LibraryBaseInfo info, BaseActivity context, Bundle extra) {
        ZalveRioApplication.setLibraryBaseInfo(info);
        StoreInfoBean storeInfo = info.getStore_info();
        // Example: a store_id of "" or "0" means no store exists, so the store url opens in
        // WebViewActivity without calling finishAllActivity; "12" goes on to the status checks. A
        // non-numeric id makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(storeInfo.getStore_id()) || Integer.parseInt(storeInfo.getStore_id()) == 0) {// 未创建店面
            Intent intent = new Intent();
            intent.putExtra("it_url", info.getUrls().getStore_url());
            intent.setClass(context, WebViewActivity.class);
            context.startActivity(intent);

        } else {
            //冻结
            if (!storeInfo.getStatus().equals("0")) {
                context.turnToAct(FreezeActivity.class);
            } else {
                // The main screen needs both has_agreement and has_information to be "1"; if
                // either is missing, SignedServiceActivity opens instead.
                if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {

                    Intent intent = new Intent(context, MainActivity.class);
                    if (extra != null) {
                        intent.putExtras(extra);
                    }
                    context.startActivity(intent);
                } else {
                    //请签订协议
                    context.turnToAct(SignedServiceActivity.class);
                }


            }

            // Reached from the freeze, main-screen and agreement branches, but not from the
            // no-store branch.
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    /**
     * The checks run in this order: college_apply_status 1 or 6 returns the user, then is_promoter
     * 1 returns the user, then headmaster or consultant returns the user. Anyone else gets a
     * getUserUrls request. Example: status 2 with all three flags 0 yields a StoreUrlResponse, and
     * status 6 with is_promoter 0 yields the user.
     */
    private static Observable<Object> goNext(User result) {
        return Observable.just(result)
                .flatMap(new Func1<User, Observable<?>>() {
                    @Override
                    public Observable<?> call(User user) {
                        if (result.college_apply_status == 1 || result.college_apply_status == 6) {
                            return Observable.just(user);
                        }

                        //推广人、校长或顾问直接返回用户信息，其余获取店铺链接
                        if (result.is_promoter == 1) {
                            return Observable.just(user);
                        } else if (!(result.is_headmaster == 1 || result.is_consultant == 1)) {
                            // zip pairs a placeholder null with the url response and keeps only
                            // the response, so the emitted item is a StoreUrlResponse that
                            // subscribeNext routes to onGetStoreUrlNext.
                            return Observable.zip(Observable.just(null), AccountApiWrapper.getInstance().getUserUrls(), new Func2<Object, StoreUrlResponse, Object>() {
                                @Override
                                public Object call(Object o, StoreUrlResponse storeUrlResponse) {
                                    return storeUrlResponse;
                                }
                            });
                        }


                        return Observable.just(user);
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        return o;
                    }
                });
    }

    /**
     * Stores the response on the application, then opens WebViewActivity with the store url and
     * the it_from_u flag. A title is added only when store_name is non-empty. Finally it calls
     * finishAllActivity.
     */
    private static void onGetStoreUrlNext(StoreUrlResponse result, BaseActivity context) {
        ZalveRioApplication.setStoreUrl(result);
        Intent intent = new Intent();
        String store_name = result.store_name;
        if (!TextUtils.isEmpty(store_name)) {
            intent.putExtra("it_title", store_name);
        }
        intent.putExtra("it_url", result.store_url);
        intent.putExtra("it_from_u", true);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
        ActivityPageManager.getInstance().finishAllActivity();
    }

}
