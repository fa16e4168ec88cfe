/*
 * Singleton entry point to the account service. getInstance creates the wrapper once and registers
 * it with BaseApi, and getAccountService lazily builds the Retrofit service for
 * CommonUrl.AccountService_BaseUrl. Each endpoint method forwards to that service and composes
 * defaultSchedulers, so the work runs on io and results arrive on the main thread. The service
 * lives in a static field that clearService nulls when BaseApi.clearData runs after an address
 * change, so the next call rebuilds it against the new URL.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.ConfigurationLogParams;
import com.base.basesdk.data.param.ErrorLogParams;
import com.base.basesdk.data.param.LoginParams;
import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.param.PhoneLoginParams;
import com.base.basesdk.data.param.RegisterParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.param.UpdataLogParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.OssInfo;
import com.base.basesdk.data.response.UpdateInfo;
import com.base.basesdk.data.response.main.HotUpdateInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.CheckThirdAccount;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.Login;
import com.base.basesdk.data.response.mineResponse.LoginResponse;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 账号模块：登录、注册、用户信息、头像、版本更新等，地址为 CommonUrl.AccountService_BaseUrl
 */
public final class AccountApiWrapper implements ClearWrapper {

    /**
     * Created on the first getInstance call, which is also the only time it is registered with
     * BaseApi.
     */
    private static AccountApiWrapper INSTANCE;
    /**
     * Null means the service has not been built yet or was dropped by clearService.
     */
    private static AccountService mAccountService;

    public static AccountApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountApiWrapper();
            // Without this registration clearData could not reset the service, and calls would
            // keep the old base URL.
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        // Only the reference is dropped; requests that are already subscribed finish on the old
        // service.
        mAccountService = null;
    }

    /**
     * 直接返回 Service，调用方自己指定线程
     */
    public AccountService getAccountService() {
        if (mAccountService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.AccountService_BaseUrl);
            // Services of wrappers that share a base URL share one Retrofit from BaseApi's map.
            mAccountService = BaseApi.getRetrofit(CommonUrl.AccountService_BaseUrl)
                    .create(AccountService.class);
        }
        return mAccountService;
    }

    /**
     * 获取OSS上传（视频）的临时凭证
     */
    public Observable<OssInfo> accessAuthentication() {
        // Like every method here, this calls getAccountService at call time, so an unset address
        // throws to the caller at once instead of reaching onError.
        return getAccountService().accessAuthentication().compose(BaseApi.<OssInfo>defaultSchedulers());
    }

    /**
     * 查询手机号是否已绑定帐号
     */
    public Observable<CheckSnsUsername> checkSnsUsername(String mobile) {
        return getAccountService().checkSnsUsername(mobile).compose(BaseApi.<CheckSnsUsername>defaultSchedulers());
    }

    /**
     * 帐号密码登录
     */
    public Observable<LoginResponse> login(LoginParams params) {
        // Password login yields a LoginResponse, while the SMS and binding logins below yield a
        // UserEntity holding the user id and token.
        return getAccountService().login(params).compose(BaseApi.<LoginResponse>defaultSchedulers());
    }

    /**
     * 手机验证码登录
     */
    public Observable<UserEntity> phoneLogin(PhoneLoginParams params) {
        // The returned token is not stored here; HttpClientHelper only sends it once it has been
        // saved under its preference key.
        return getAccountService().phoneLogin(params).compose(BaseApi.<UserEntity>defaultSchedulers());
    }

    /**
     * 查询第三方帐号是否已绑定
     */
    public Observable<CheckThirdAccount> checkThirdAccount(String sns_user_id, String type) {
        // sns_user_id and type together identify the third-party account being checked.
        return getAccountService().checkThirdAccount(sns_user_id, type).compose(BaseApi.<CheckThirdAccount>defaultSchedulers());
    }

    /**
     * 绑定第三方帐号
     */
    public Observable<UserEntity> bindThirdAccount(BindUserParams params) {
        return getAccountService().bindThirdAccount(params).compose(BaseApi.<UserEntity>defaultSchedulers());
    }

    /**
     * 查询帐号（手机号）是否已存在
     */
    public Observable<CheckMobile> checkMobile(String account, int mobile_country_code) {
        // mobile_country_code is passed separately from the number in account, so the same number
        // under two country codes counts as two accounts.
        return getAccountService().checkMobile(account, mobile_country_code).compose(BaseApi.<CheckMobile>defaultSchedulers());
    }

    /**
     * 注册
     */
    public Observable<Login> register(RegisterParams params) {
        return getAccountService().register(params).compose(BaseApi.<Login>defaultSchedulers());
    }

    /**
     * 重置密码
     */
    public Observable<CommonMessage> resetPwd(ResetPwdParams params) {
        return getAccountService().resetPwd(params).compose(BaseApi.<CommonMessage>defaultSchedulers());
    }

    /**
     * 激活账号
     */
    public Observable<CommonMessage> activateAccount(ResetPwdParams params) {
        return getAccountService().activateAccount(params).compose(BaseApi.<CommonMessage>defaultSchedulers());
    }

    /**
     * 上传意见反馈的图片
     */
    public Observable<List<String>> uploadFeedBackImage(MultipartBody params) {
        // Emits the list of image addresses, which can then go into FeedBackParams.images.
        return getAccountService().uploadFeedBackImage(params).compose(BaseApi.<List<String>>defaultSchedulers());
    }

    /**
     * 修改用户信息
     */
    public Observable<User> modifyUserInfo(ModifyUserInfoParams params) {
        return getAccountService().modifyUserInfo(params).compose(BaseApi.<User>defaultSchedulers());
    }

    /**
     * 获取用户信息
     */
    public Observable<User> getUserInfo() {
        return getAccountService().getUserInfo().compose(BaseApi.<User>defaultSchedulers());
    }

    /**
     * 通用更新接口
     */
    public Observable<UpdateInfo> updataApp() {
        return getAccountService().updataApp().compose(BaseApi.<UpdateInfo>defaultSchedulers());
    }

    /**
     * 上传图片
     */
    public Observable<UploadAvatar> uploadImage(MultipartBody file) {
        // uploadImage and uploadUserAvatar both take a MultipartBody and emit an UploadAvatar;
        // they differ only in the service endpoint they call.
        return getAccountService().uploadImage(file).compose(BaseApi.<UploadAvatar>defaultSchedulers());
    }

    /**
     * 更换头像
     */
    public Observable<UploadAvatar> uploadUserAvatar(MultipartBody file) {
        return getAccountService().uploadUserAvatar(file).compose(BaseApi.<UploadAvatar>defaultSchedulers());
    }

    /**
     * 获取外部链接（店铺地址等）
     */
    public Observable<StoreUrlResponse> getUserUrls() {
        return getAccountService().getUserUrls().compose(BaseApi.<StoreUrlResponse>defaultSchedulers());
    }

    /**
     * 上报热更新结果
     */
    public Observable<Void> updataLog(UpdataLogParams params) {
        // The result type is Void, so only completion or an error carries meaning; the same holds
        // for the two log uploads below.
        return getAccountService().updataLog(params).compose(BaseApi.<Void>defaultSchedulers());
    }

    /**
     * 绑定手机
     */
    public Observable<BindMobile> bindMobile(bindMobileParams params) {
        return getAccountService().bindMobile(params).compose(BaseApi.<BindMobile>defaultSchedulers());
    }

    /**
     * 上传打点日志
     */
    public Observable<Void> uploadConfigurationLog(ConfigurationLogParams params) {
        return getAccountService().uploadConfigurationLog(params).compose(BaseApi.<Void>defaultSchedulers());
    }

    /**
     * 上传错误日志
     */
    public Observable<Void> uploadErrorLog(ErrorLogParams params) {
        return getAccountService().uploadErrorLog(params).compose(BaseApi.<Void>defaultSchedulers());
    }

    /**
     * 查询APP热更新
     */
    public Observable<HotUpdateInfo> hotUpdataApp(String version) {
        // version is passed through unchanged, so the caller decides which version string the hot
        // update check uses.
        return getAccountService().hotUpdataApp(version).compose(BaseApi.<HotUpdateInfo>defaultSchedulers());
    }
}
