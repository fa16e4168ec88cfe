/*
 * Declares a view and presenter for sending an SMS code, checking it and binding a mobile number.
 * The outcome of checkSMSCode reaches the view through the generically named Success and Fail
 * methods. sendSMS and bindMobile each have their own named pair.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * 验证码验证
 */
public interface VerifyContract {
    interface View extends BaseView {

        //校验短信验证码成功
        void Success(CheckSMSCode checkSMSCode);
        //校验短信验证码失败
        void Fail(Exception e);

        void bindMobileSuccess(BindMobile bindMobile);

        void bindMobileFail(Exception e);

        //发送验证码成功
        void sendSMSSuccess(SendSMS sendSMS);

        //发送验证码失败
        void sendSMSFail(Exception e);



    }

    interface Presenter extends BasePresenter {

        /**
         * Answered by bindMobileSuccess or bindMobileFail.
         */
        void bindMobile(bindMobileParams params);

        void checkSMSCode(SMSCodeParams params);

        //发送验证码
        void sendSMS(SendSMSParams params);



    }



}
