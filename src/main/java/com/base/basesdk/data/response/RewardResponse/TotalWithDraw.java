/*
 * Holds four string cash figures (balance, amount being applied for, amount paid and amount
 * consumed), plus a public int value set to 4 on each instance.
 */
package com.base.basesdk.data.response.RewardResponse;

import java.io.Serializable;

/**
 * 提现页面 现金明细
 *
 */
public class TotalWithDraw implements Serializable {
    /**
     * balance : [string]可用余额
     * apply_money : [string]申请中金额
     * paid_money : [string]已到账金额
     * consumed_money : [string]已消耗金额
     */

    private String balance;
    /**
     * The amounts are strings, so adding them, for example balance plus apply_money, needs each
     * parsed first; "10" + "5" as strings gives "105".
     */
    private String apply_money;
    private String paid_money;
    private String consumed_money;
    public int value = 4;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getApply_money() {
        return apply_money;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public String getPaid_money() {
        return paid_money;
    }

    public void setPaid_money(String paid_money) {
        this.paid_money = paid_money;
    }

    public String getConsumed_money() {
        return consumed_money;
    }

    public void setConsumed_money(String consumed_money) {
        this.consumed_money = consumed_money;
    }
}
