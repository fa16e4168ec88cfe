/*
 * Submits a received SMS code for checking, along with the phone number and country code it was
 * sent to, the purpose type and a request signature. The single constructor sets every field.
 */
package com.base.basesdk.data.param;

/**
 * 校验短信验证码参数。
 */
public class SMSCodeParams {

    public String mobile;
    public int mobile_country_code;
    public String code;
    public String type;
    public String sign;

    public SMSCodeParams(String mobile, int mobile_country_code, String code, String type, String sign) {
        this.mobile = mobile;
        this.mobile_country_code = mobile_country_code;
        this.code = code;
        this.type = type;
        this.sign = sign;
    }
}
