/*
 * Links a WeChat identity to the account already signed in with a user name and password.
 * onWechatClick asks the share SDK for the WeChat profile, oath checks whether an account login
 * was used, and bindWebChat sends a "bindonly" request carrying the user name, saved password,
 * union id, avatar and nickname. Results go back through OnGetDataCallback: success with the
 * returned UserEntity, failure with the exception, or a forced-bind request when the server
 * reports that the account already exists. The Context must be an Activity, because it is cast to
 * one to start the authorization.
 */
package com.zalverio.store.ui.readfamlily_client.helper;

import android.app.Activity;
import android.content.Context;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BindWechatHelper {
    private UMShareAPI mUMShareAPI;
    private final Context mContext;

    public BindWechatHelper(Context mContext) {
        this.mContext = mContext;
        // The API object is obtained from the application instance, not from the given Context.
        mUMShareAPI = UMShareAPI.get(ZalveRioApplication.getInstance());
    }

    /**
     * 微信登录
     */
    private void onWechatClick(final CompositeSubscription mCompositeSubscription, final OnGetDataCallback mOnGetDataSuccessful) {
        mUMShareAPI.getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The union id serves as the social user id; a null profile map, an error and a
                // cancel all end in the same toast.
                if (map != null) {
                    String sns_user_id = map.get("unionid");
                    oath(mCompositeSubscription, mOnGetDataSuccessful, sns_user_id, "wechat", map);
                } else {
                    ToastUtils.showShort("微信授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort("微信授权失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.showShort("微信授权失败");

            }
        });
    }


    private void oath(CompositeSubscription mCompositeSubscription, OnGetDataCallback mOnGetBabyDataSuccessful, final String sns_user_id, final String type, final Map<String, String> map) {
        final User user = ZalveRioApplication.getUser();
        // A stored type of 0 marks an account login, and the saved password is read back for the
        // bind. Any other value, including the default -1 when nothing is saved, reports success
        // with a null UserEntity without calling the server.
        int loginType = SharedPreferencesUtils.getIntValue("account_login_type", -1);
        if (loginType == 0) {
            //已经用账号登录过
            String password = SharedPreferencesUtils.getStringValue("account_pw");
            // The first attempt from here always passes force_bind 0.
            bindWebChat(mCompositeSubscription, mOnGetBabyDataSuccessful, user.getUser_name(), password, sns_user_id, type, map, 0);
        } else {
            mOnGetBabyDataSuccessful.bindUserSuccess(null);
        }
    }

    public void bindWebChat(CompositeSubscription mCompositeSubscription, final OnGetDataCallback mOnGetBabyDataSuccessful, final String user_name, final String password, final String sns_user_id, final String type, Map<String, String> map, int force_bind) {
        if (CheckUtil.checkHttp()) {
            String sns_avatar = map.get("profile_image_url");
            String screen_name = map.get("screen_name");
            // Only the avatar and screen name are taken from the profile map; the nickname and the
            // force flag are set on the params after construction.
            BindUserParams params = new BindUserParams("bindonly", sns_user_id, type, "user_name", user_name, password, null, null, sns_avatar);
            params.setWechatNickname(screen_name);
            params.setForce_bind(force_bind);
            Subscription subscription = AccountApiWrapper.getInstance()
                    .bindThirdAccount(params)
                    .subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            mOnGetBabyDataSuccessful.bindUserFail(e);
                        }

                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // The code "AccountHasExist" hands every argument, with force_bind
                            // unchanged, back to the caller through toForcebindUser; any other
                            // server error only shows its message.
                            if (e.getCode().equals("AccountHasExist")) {
                                mOnGetBabyDataSuccessful.toForcebindUser(user_name, password, sns_user_id, type, map, force_bind);
                            } else {
                                ToastUtils.showShort(e.getMessage() + "");
                            }
                        }

                        @Override
                        public void onCallNext(UserEntity login) {
                            mOnGetBabyDataSuccessful.bindUserSuccess(login);

                        }

                    });
            mCompositeSubscription.add(subscription);
        } else {
            // When the check fails, no callback method runs.
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    public interface OnGetDataCallback {
        void bindUserSuccess(UserEntity login);

        void bindUserFail(Exception e);

        /**
         * Receives exactly the arguments of the bindWebChat call that hit an existing account, so
         * they can be passed to bindWebChat again with another force_bind value.
         */
        void toForcebindUser(String user_name, String password, String sns_user_id, String type, Map<String, String> map, int force_bind);
    }

}
