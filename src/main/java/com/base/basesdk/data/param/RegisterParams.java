/*
 * Gathers every sign-up field in one constructor call: phone number, numeric country code, SMS
 * code, password, display name and registration method.
 */
package com.base.basesdk.data.param;

/**
 * 注册参数；type 为注册方式（如 "mobile"）。
 */
public class RegisterParams {

    public String mobile;
    /**
     * Primitive int, unlike the String country code used for phone login, so it can never be null.
     */
    public int mobile_country_code;
    public String code;
    public String password;
    public String user_name;
    public String type;

    public RegisterParams(String mobile, int mobile_country_code, String code, String password, String user_name, String type) {
        this.mobile = mobile;
        this.mobile_country_code = mobile_country_code;
        this.code = code;
        this.password = password;
        this.user_name = user_name;
        this.type = type;
    }
}
