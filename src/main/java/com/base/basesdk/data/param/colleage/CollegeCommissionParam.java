/*
 * Requests a commission withdrawal; the amount travels as text, and role reads 0 if never
 * assigned.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 佣金提现参数：提现金额、短信验证码和角色。
 */
public class CollegeCommissionParam {

    public String money;
    public String verify_code;
    public int role;
}
