/*
 * Withdrawal request built through one of two constructors. Both copy money and verify_code as
 * given, but keep account and account_name only when they are non-empty.
 */
package com.base.basesdk.data.param.reward;

import android.text.TextUtils;

//申请提现参数
public class ApplyWithdrawParams {
    //提现金额
    public String money;
    //验证码
    public String verify_code;
    //支付宝账号，微信账号
    public String account;
    //支付宝姓名
    public String account_name;
    ///I，P
    public int role;

    public ApplyWithdrawParams(String money, String verify_code, String account, String account_name) {
        this.money = money;
        this.verify_code = verify_code;
        // TextUtils.isEmpty is true for both null and "", so an empty account leaves the field
        // null rather than storing an empty string.
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
        }
        if (!TextUtils.isEmpty(account_name)) {
            this.account_name = account_name;
        }
    }

    /**
     * Does the same as the four-argument constructor and also sets role. The other constructor
     * leaves role at the int default of 0.
     */
    public ApplyWithdrawParams(String money, String verify_code, String account, String account_name,int role) {
        this.money = money;
        this.verify_code = verify_code;
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
        }
        if (!TextUtils.isEmpty(account_name)) {
            this.account_name = account_name;
        }
        this.role = role;
    }
}
