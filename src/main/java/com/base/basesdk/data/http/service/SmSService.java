/*
 * Declares the two SMS verification endpoints as a Retrofit interface: sendSMS posts to "codes" to
 * request a code, and checkSMSCode posts the entered code to "verify_code", each returning an
 * RxJava Observable.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.SendSMS;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SmSService {
    /**
     * 发送短信验证码
     */
    @POST("codes")
    Observable<SendSMS> sendSMS(@Body SendSMSParams mSendSMSParams);

    /**
     * 校验验证码
     */
    @POST("verify_code")
    Observable<CheckSMSCode> checkSMSCode(@Body SMSCodeParams mSMSCodeParams);
}
