/*
 * Singleton wrapper for sending and checking SMS codes at CommonUrl.SmsService_BaseUrl. It
 * registers with BaseApi on first getInstance, builds its service lazily after checking the
 * address and drops it in clearService. Both endpoints compose defaultSchedulers.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.SendSMS;

import rx.Observable;

/**
 * 短信验证码：发送与校验，地址为 CommonUrl.SmsService_BaseUrl
 */
public final class SmsApiWrapper implements ClearWrapper {

    private static SmsApiWrapper INSTANCE;
    /**
     * Static, shared and nulled by clearService.
     */
    private static SmSService mSmSService;

    public static SmsApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SmsApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    // 清空ApiService，下次使用时重新创建
    @Override
    public void clearService() {
        mSmSService = null;
    }

    public SmSService getSmSService() {
        if (mSmSService == null) {
            // 检查baseUrl是否有效
            BaseApi.checkBaseUrlNotNull(CommonUrl.SmsService_BaseUrl);
            // Built only once the check above has passed, so an empty address never gets a cached
            // service.
            mSmSService = BaseApi.getRetrofit(CommonUrl.SmsService_BaseUrl).create(SmSService.class);
        }
        return mSmSService;
    }

    /**
     * 发送短信验证码
     */
    public Observable<SendSMS> sendSMS(SendSMSParams params) {
        // Emits a SendSMS for the sent code.
        return getSmSService().sendSMS(params).compose(BaseApi.<SendSMS>defaultSchedulers());
    }

    /**
     * 校验验证码
     */
    public Observable<CheckSMSCode> checkSMSCode(SMSCodeParams params) {
        // Emits a CheckSMSCode for the checked code.
        return getSmSService().checkSMSCode(params).compose(BaseApi.<CheckSMSCode>defaultSchedulers());
    }
}
