/*
 * Asks for an SMS code to be sent to a phone number for a given purpose type. The caller supplies
 * the signature already computed, so it must exist before construction.
 */
package com.base.basesdk.data.param;

/**
 * 发送短信验证码参数；sign 为 MD5 签名。
 */
public class SendSMSParams {

    public String mobile;
    public int mobile_country_code;
    public String type;
    public String sign;

    public SendSMSParams(String mobile, int mobile_country_code, String type, String sign) {
        this.mobile = mobile;
        this.mobile_country_code = mobile_country_code;
        this.type = type;
        this.sign = sign;
    }
}
