/*
 * Links a phone number to the current account, using its numeric country code and the SMS code
 * received on it; the constructor sets all three.
 */
package com.base.basesdk.data.param;

/**
 * 绑定手机参数。
 */
public class bindMobileParams {

    public String mobile;
    public int mobile_country_code;
    public String code;

    public bindMobileParams(String mobile, int mobile_country_code, String code) {
        this.mobile = mobile;
        this.mobile_country_code = mobile_country_code;
        this.code = code;
    }
}
