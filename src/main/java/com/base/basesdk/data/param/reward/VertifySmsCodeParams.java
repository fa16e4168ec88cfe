/*
 * SMS code check request. The constructor fills code and type, and leaves country_code null until
 * it is assigned directly.
 */
package com.base.basesdk.data.param.reward;

public class VertifySmsCodeParams {
    //验证码
    public String code;
    //类型
    public String type;
    //国家地区
    public String country_code;

    public VertifySmsCodeParams(String code, String type) {
        this.code = code;
        this.type = type;
    }
}
