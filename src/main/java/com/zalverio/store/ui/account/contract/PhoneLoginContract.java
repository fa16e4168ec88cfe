/*
 * Declares the view and presenter for logging in with a phone number, either by login parameters
 * or by SMS code. checkSnsUsernameSuccess takes the same getVcode flag that checkSnsUsername
 * receives, so the presenter can pass it back and the view can tell which check answered. The
 * other requests report through success and failure callbacks. getPromoterFail, loginFailToActive
 * and showAccount carry specific outcomes.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.PhoneLoginParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PhoneLoginContract {
    interface View extends BaseView {

        void loginSuccess(UserEntity userEntity);

        void getUserInfoSuccess(User userEntity);

        void checkSnsUsernameSuccess(CheckSnsUsername checkSnsUsername,boolean getVcode);

        void loginFail(Exception e);

        void loginFailToActive();

        void getPromoterFail();

        void showAccount();

        void getUserInfoFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        //验证码登录
        void checkSMSCodeSuccess(CheckSMSCode checkSMSCode);
        void checkSMSCodeFail(Exception e);

        //判断手机号或邮箱是否已经注册成功
        void checkMobileSuccess(CheckMobile checkMobile);

        void checkMobileFail(Exception e);

        //发送验证码
        void sendSMSSuccess(SendSMS sendSMS);
        void sendSMSFail(Exception e);
        void showMessageMax();

    }

    interface Presenter extends BasePresenter {
        void login(PhoneLoginParams params);

        void getUserInfo();

        void getLibraryBaseInfo();
        //检查SnsUsername是已绑定手机号or是否可以使用验证码登录
        void checkSnsUsername(final String snsUsername,boolean getVcode);
        //验证码登录
        void checkSMSCode(SMSCodeParams params);

        //判断手机注册、变更是否可用
        void checkMobile(String usename,int type);
        /**
         * The outcome reaches the view as sendSMSSuccess or sendSMSFail; showMessageMax is a
         * separate signal without data.
         */
        void sendSMS(SendSMSParams params);

    }



}
