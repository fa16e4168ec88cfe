/*
 * Withdrawal account details: a type code, the account holder name, the account and a phone
 * number.
 */
package com.base.basesdk.data.response.colleage;

public class CommissionAccountResponse {

    public int type;// 类型
    public String account_name;// 开户名
    public String account;// 提现账号
    public String mobile_phone;// 手机号码
}
