/*
 * Runs login as one RxJava chain: log in, fetch the user profile, then fetch either library info
 * for promoters or store URLs for everyone else. The chain runs on the io scheduler and delivers
 * results on the main thread. Each step writes its results to application state, shared
 * preferences and the cache before returning the next request. onNext navigates by the type of the
 * final response: store URLs open a web view, and library info is routed by store status. An error
 * in any step ends in the same single toast.
 */
package com.zalverio.store.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.LoginParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.LoginResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginLogicManager {
    public void onLogin(final Context context, final LoginParams params) {
        AccountApiWrapper.getInstance().getAccountService()
                .login(params)
                .flatMap(new Func1<LoginResponse, Observable<User>>() {
                    @Override
                    public Observable<User> call(LoginResponse result) {
                        // The id and token from the login response are set app-wide and saved
                        // before the profile request is returned.
                        ZalveRioApplication.setUseData(NumberFormatterUtils.parseInt(result.getUser_id()), result.getToken());
                        ToastUtils.showShort(com.zalverio.store.R.string.bind_third_account_success);
                        // The saved user name is the account as entered in params, not a value
                        // from the response.
                        SharedPreferencesUtils.setString("sp_username", params.account);
                        SharedPreferencesUtils.setString("sp_token", result.getToken());
                        return AccountApiWrapper.getInstance().getAccountService().getUserInfo();
                    }
                }).flatMap(new Func1<User, Observable<?>>() {
            @Override
            public Observable<?> call(User user) {
                // Integer.parseInt throws on a non-numeric id, and that error reaches onError.
                SharedPreferencesUtils.setInt("sp_user_id", Integer.parseInt(user.getUser_id()));
                CacheUtils.get(context).put("user", user);
                ZalveRioApplication.setUser(user);
                // 沃米获取图书馆基本信息，否则获取店铺地址

                if (user.is_promoter == 1) {
                    return getLibraryBaseInfo();
                } else {
                   return getRealStoreUrl();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from login, the profile or the final request all end here.
                        // Values already written by earlier steps are left in place.
                        ToastUtils.showShort("服务错误，请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {

                        // The last step can return either response type, so onNext matches with
                        // instanceof and ignores any other object.
                        if (o instanceof StoreUrlResponse) {

                            StoreUrlResponse result = (StoreUrlResponse) o;

                            Intent intent = new Intent();
                            String store_name = result.store_name;
                            // The title extra is set only for a non-empty store name.
                            if (!TextUtils.isEmpty(store_name)) {
                                intent.putExtra("it_title", store_name);
                            }

                            intent.putExtra("it_url", ((StoreUrlResponse) o).store_url);
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("it_from_u", true);
                            context.startActivity(intent);
                        }else if(o instanceof LibraryBaseInfo){

                            LibraryBaseInfo result = (LibraryBaseInfo) o;
                            ZalveRioApplication.setLibraryBaseInfo(result);
                            StoreInfoBean storeInfo = result.getStore_info();
                            // Same three-way routing as getLibraryBaseInfoSuccess in
                            // LoginEndChooseActivity, but started from the passed context.
                            if (storeInfo.getStatus().equals("0")) {
                                if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
                                    CacheUtils.get(context).put("base_library_info", result);
                                    context.startActivity( new Intent(context, MainActivity.class));
                                    ActivityPageManager.getInstance().finishAllActivity();
                                } else {
                                    context.startActivity( new Intent(context, SignedServiceActivity.class));
                                    ActivityPageManager.getInstance().finishAllActivity();
                                }
                            } else {
                                context.startActivity( new Intent(context, FreezeActivity.class));
                                ActivityPageManager.getInstance().finishAllActivity();
                            }
                        }
                    }
                });
    }

    /**
     * Both helpers only build the request observable. Nothing is sent until onLogin's chain
     * subscribes.
     */
    private Observable<?> getRealStoreUrl() {
        return AccountApiWrapper.getInstance().getAccountService().getUserUrls();
    }

    private Observable<?> getLibraryBaseInfo() {
        return LibrayApiWrapper.getInstance().getLibrayService().getLibraryBaseInfo();
    }
}
