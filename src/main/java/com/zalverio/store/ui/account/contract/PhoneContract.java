/*
 * Declares the view and presenter for the phone-number flows: binding a third-party account or a
 * mobile number, checking whether a number is available, sending and checking SMS codes,
 * activating an account and resetting a password. It also covers loading user info, library info
 * and the store URL. Each request except checkSnsUsername has a success and a failure callback on
 * the view; checkSnsUsername reports success only. activateAccount and resetPwd share the
 * ResetPwdParams type.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PhoneContract {
    interface View extends BaseView {
        void loginFailToActive();
        void bindUserSuccess(UserEntity userEntity);
        void bindUserFail(Exception e);
        void getUserInfoSuccess(User userEntity);
        void getUserInfoFail(Exception e);
        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);
        void getLibraryBaseInfoFail(Exception e);
        //检查SnsUsername是已绑定手机号
        void checkSnsUsernameSuccess(CheckSnsUsername checkSnsUsername);
        //跳转用户名登录
        void showAccount();
        void bindMobileSuccess(BindMobile bindMobile);
        void bindMobileFail(Exception e);
        void checkMobileSuccess(CheckMobile checkMobile);
        void checkMobileFail(Exception e);
        //激活帐号成功
        void activateAccountSuccess(CommonMessage commonMessage);
        //激活帐号失败
        void activateAccountFail(Exception e);
        //发送验证码成功
        void sendSMSSuccess(SendSMS sendSMS);
        //发送验证码失败
        void sendSMSFail(Exception e);
        //校验短信验证码成功
        void checkSMSCodeSuccess(CheckSMSCode checkSMSCode);
        //校验短信验证码失败
        void checkSMSCodeFail(Exception e);

        //重置密码成功
        void resetPwdSuccess(CommonMessage commonMessage);

        //重置密码失败
        void resetPwdFail(Exception e);
        //获取promoterId失败
        void getPromoterFail();

        /**
         * Carries no data, so the view alone decides what to show when it is called.
         */
        void showMessageMax();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

        void onGetRealStoreUrlError();

    }

    /**
     * Every method returns void, so results reach the caller only through the View callbacks
     * above.
     */
    interface Presenter extends BasePresenter {
        /**
         * Answered by bindUserSuccess with the user entity, or by bindUserFail.
         */
        void bindThirdAccount(BindUserParams params);
        void getUserInfo();
        void getLibraryBaseInfo();
        //检查SnsUsername是已绑定手机号
        void checkSnsUsername(final String snsUsername);

        void bindMobile(bindMobileParams params);

        void activateAccount(ResetPwdParams params);

        /**
         * Takes the username and an int type directly rather than a parameter object; the result
         * arrives as checkMobileSuccess or checkMobileFail.
         */
        void checkMobile(String username,int usernameType);

        void sendSMS(SendSMSParams params);

        void checkSMSCode(SMSCodeParams params);

        void resetPwd(ResetPwdParams params);

        /**
         * Answered by onGetRealStoreUrlNext with the response, or by onGetRealStoreUrlError.
         */
        void getRealStoreUrl();
    }



}
