/*
 * Returns the withdrawn amount as a String through a single getter.
 */
package com.base.basesdk.data.response.RewardResponse;

import java.io.Serializable;

/**
 * 申请提现的返回：提现金额。
 */
public class ApplyInfo implements Serializable {

    private String money;

    public String getMoney() {
        return money;
    }
}
