/*
 * Bundles a phone number, its country code and the received verification code for logging in by
 * SMS. Here the country code is a String, while the registration and reset bodies use an int.
 */
package com.base.basesdk.data.param;

/**
 * 手机验证码登录参数。
 */
public class PhoneLoginParams {

    public String mobile;
    public String code;
    public String mobile_country_code;

    public PhoneLoginParams(String mobile, String code, String mobile_country_code) {
        this.mobile = mobile;
        this.code = code;
        this.mobile_country_code = mobile_country_code;
    }
}
