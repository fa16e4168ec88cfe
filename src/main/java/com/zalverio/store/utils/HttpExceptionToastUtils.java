/*
 * Maps server error codes in HttpExceptionBean to short toast messages for the phone, third-party
 * binding and SMS send and check flows. Where a method has an else branch, it falls back to the
 * server's message. Each method calls getCode().equals, so the code must be non-null.
 */
package com.zalverio.store.utils;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;

public class HttpExceptionToastUtils {

    public static void phoneHttpException(HttpExceptionBean httpExceptionBean) {
        // ValidationError shows a string resource; any other code shows the server message.
        if (httpExceptionBean.getCode().equals("ValidationError")) {
            ToastUtils.showShort(R.string.please_input_correct_phone_number);
        } else {
            ToastUtils.showShort(httpExceptionBean.getMessage());
        }
    }

    public static void loginHttpException(HttpExceptionBean httpExceptionBean){

    }

    public static void bindThirdHttpException(HttpExceptionBean httpExceptionBean){
        if (httpExceptionBean.getCode().equals("AccountNotExist")) {
            ToastUtils.showShort("孩宝帐号不存在");
        }  else if (httpExceptionBean.getCode().equals("InvalidPassword")) {
            ToastUtils.showShort("无效密码");
        } else {
            ToastUtils.showShort(""+httpExceptionBean.getMessage());
        }
    }

    public static void sendSMsHttpException(HttpExceptionBean httpExceptionBean){
        // Only FrequencyLimit and ValidationError produce a toast here; any other code shows
        // nothing.
        if (httpExceptionBean.getCode().equals("FrequencyLimit")) {
            ToastUtils.showShort("发送过于频繁，请稍后再试");
        }else if(httpExceptionBean.getCode().equals("ValidationError")){
            ToastUtils.showShort("输入字段验证出错，缺少字段或字段格式有误");
        }
    }

    public static void checkSMsHttpException(HttpExceptionBean httpExceptionBean){
        // VerifyTimesExceeded and ExpiredSMSCode get fixed texts, and any other code shows the
        // server message.
        if (httpExceptionBean.getCode().equals("VerifyTimesExceeded")) {
            ToastUtils.showShort("该类型验证码达到最大校验次数，请明天再试");
        }else if(httpExceptionBean.getCode().equals("ExpiredSMSCode")){
            ToastUtils.showShort(" 验证码已过期，请重新获取");
        }else{
            ToastUtils.showShort(""+httpExceptionBean.getMessage());
        }
    }
}
