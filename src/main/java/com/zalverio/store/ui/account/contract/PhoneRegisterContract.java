/*
 * Declares the view and presenter for registering with a phone number. checkMobile takes an
 * isRegister flag that checkMobileSuccess also receives, so the view can tell which path the check
 * served. register takes the password, a type, a new password and a code as separate values, and
 * reports through registerSuccess or registerFail.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.Login;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * Description:手机号注册-忘记密码.
 *
 */
public interface PhoneRegisterContract {
    interface View extends BaseView {
        void checkMobileSuccess(CheckMobile checkMobile,boolean isRegister);

        void checkMobileFail(Exception e);

        void getUserInfoSuccess(User userEntity);

        void getUserInfoFail(Exception e);


        //检查SnsUsername是已绑定手机号
        void checkSnsUsernameSuccess(CheckSnsUsername checkSnsUsername);

        void toLoginAccount();

        void showMessageMax();

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        void loginFailToActive();

        //发送验证码成功
        void sendSMSSuccess(SendSMS sendSMS);

        //发送验证码失败
        void sendSMSFail(Exception e);

        //注册成功
        void registerSuccess(Login login);

        //注册失败
        void registerFail(Exception e);

        //获取promoterid失败
        void getPromoterFail();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

        void onGetRealStoreUrlError();

    }

    interface Presenter extends BasePresenter {

        void getUserInfo();

        /**
         * Answered by checkMobileSuccess with the same isRegister flag, or by checkMobileFail.
         */
        void checkMobile(String mobile, int type, boolean isRegister);

        //发送验证码
        void sendSMS(SendSMSParams params);

        /**
         * Parameters are positional: password, int type, newPwd, then code. Swapping the two
         * password strings still compiles.
         */
        void register(String password,int type,String newPwd,String code);

        void getLibraryBaseInfo();

        /**
         * Answered by onGetRealStoreUrlNext with the response, or by onGetRealStoreUrlError.
         */
        void getRealStoreUrl();



    }



}
