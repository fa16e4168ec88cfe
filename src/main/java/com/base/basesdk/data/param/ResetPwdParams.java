/*
 * Holds the phone number, numeric country code, SMS code and new password shared by password reset
 * and account activation. All four are fixed by the single constructor.
 */
package com.base.basesdk.data.param;

/**
 * 重置密码 / 激活账号参数。
 */
public class ResetPwdParams {

    public String mobile;
    public int mobile_country_code;
    public String code;
    public String password;

    public ResetPwdParams(String mobile, int mobile_country_code, String code, String password) {
        this.mobile = mobile;
        this.mobile_country_code = mobile_country_code;
        this.code = code;
        this.password = password;
    }
}
