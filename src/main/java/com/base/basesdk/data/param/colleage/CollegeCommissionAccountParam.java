/*
 * Binds a withdrawal account; type is a primitive int, so it reads 0 if never assigned.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 绑定提现账号参数：account 为账号，account_name 为姓名，type 为账号类型。
 */
public class CollegeCommissionAccountParam {

    public String account;
    public String account_name;
    public int type;
}
