/*
 * Holds one string total, total_income, plus a public int value that is set to 2 when each
 * instance is created.
 */
package com.base.basesdk.data.response.RewardResponse;

import java.io.Serializable;

/**
 * 总收入 +
 *
 */
public class PlusTotalReward implements Serializable {
    /**
     * total_income : [string]总收益
     */

    private String total_income;
    public int value = 2;

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }
}
