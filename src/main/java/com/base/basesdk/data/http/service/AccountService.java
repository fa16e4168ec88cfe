/*
 * Retrofit declaration of account-related HTTP endpoints: OSS credentials, login and registration,
 * third-party binding, user profile, image uploads, app version checks and log uploads. Each
 * method returns an RxJava Observable that Retrofit's adapter builds into the request, and the
 * paths have no leading slash, so they resolve against the base URL of whichever Retrofit instance
 * creates this interface. Several literal paths, such as "login", "login_by_mobile" and
 * "register", repeat CommonUrl PATH_ constants instead of referencing them, so editing one does
 * not change the other.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.cache.UserEntity;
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    /**
     * Two OSS credential endpoints that differ only by path; both return OssInfo.
     */
    @GET("aliyunstss/ossv")
    Observable<OssInfo> accessAuthentication();

    @GET("aliyunstss/oss")
    Observable<OssInfo> accessAuthenticationPicture();

    /**
     * Sends the mobile number as a query parameter and maps the reply to CheckSnsUsername.
     */
    @GET("is_sns_account")
    Observable<CheckSnsUsername> checkSnsUsername(@Query("mobile") String mobile);

    @POST("login")
    Observable<LoginResponse> login(@Body LoginParams params);

    /**
     * Unlike login, which yields a LoginResponse, mobile login emits a UserEntity directly.
     */
    @POST("login_by_mobile")
    Observable<UserEntity> phoneLogin(@Body PhoneLoginParams params);

    /**
     * Shares the "oauth_account" path with the POST below: GET sends the third-party user id and
     * type as queries, and POST sends BindUserParams as the body.
     */
    @GET("oauth_account")
    Observable<CheckThirdAccount> checkThirdAccount(@Query("sns_user_id") String sns_user_id, @Query("type") String type);

    @POST("oauth_account")
    Observable<UserEntity> bindThirdAccount(@Body BindUserParams params);

    /**
     * The country code is an int and is sent as a query value next to the account string.
     */
    @GET("account_exist")
    Observable<CheckMobile> checkMobile(@Query("account") String account, @Query("mobile_country_code") int mobile_country_code);

    /**
     * Emits a Login object, a different type from both password and mobile login.
     */
    @POST("register")
    Observable<Login> register(@Body RegisterParams params);

    //重置密码
    @POST("reset_password")
    Observable<CommonMessage> resetPwd(@Body ResetPwdParams params);

    //激活账号
    @POST("activate_account")
    Observable<CommonMessage> activateAccount(@Body ResetPwdParams params);

    /**
     * Multipart upload that emits the list of strings returned by the server.
     */
    @POST("user/feedback/images")
    Observable<List<String>> uploadFeedBackImage(@Body MultipartBody params);

    /**
     * PUT and GET share the "user" path: modifyUserInfo sends the changes and receives a User, and
     * getUserInfo only reads it.
     */
    @PUT("user")
    Observable<User> modifyUserInfo(@Body ModifyUserInfoParams params);

    @GET("user")
    Observable<User> getUserInfo();

    //通用更新接口
    @GET("app/versions")
    Observable<UpdateInfo> updataApp();

    /**
     * Generic image upload; the avatar endpoint takes the same MultipartBody type and also returns
     * UploadAvatar.
     */
    @POST("users/imageupload")
    Observable<UploadAvatar> uploadImage(@Body MultipartBody file);

    //更换头像接口
    @POST("users/avatars")
    Observable<UploadAvatar> uploadUserAvatar(@Body MultipartBody file);

    //获取外部链接
    @GET("user/urls")
    Observable<StoreUrlResponse> getUserUrls();

    /**
     * Observable<Void> carries no body value, so callers learn only success or failure; the two
     * log uploads below work the same way.
     */
    @POST("app/versions/log")
    Observable<Void> updataLog(@Body UpdataLogParams params);

    //绑定手机
    @POST("bind_mobile")
    Observable<BindMobile> bindMobile(@Body bindMobileParams params);

    //上传打点日志
    @POST("statistics/clientlog")
    Observable<Void> uploadConfigurationLog(@Body ConfigurationLogParams params);

    //上传错误日志
    @POST("statistics/buglog")
    Observable<Void> uploadErrorLog(@Body ErrorLogParams params);

    //查询APP热更新
    @GET("app/versions/update")
    Observable<HotUpdateInfo> hotUpdataApp(@Query("version") String version);
}
