/*
 * Holds three income figures as strings (total, arrived and coming), plus a public int value set
 * to 3 on each instance, which differs from the 1, 2 and 4 set in the sibling reward classes.
 */
package com.base.basesdk.data.response.RewardResponse;

import java.io.Serializable;

/**
 * 总收入 -
 *
 */
public class TotalCommissions implements Serializable {

    /**
     * total_income : [string]总收益
     * arrived_income : [string]已到账收益
     * coming_income : [string]待到账收益
     */

    private String arrived_income;
    private String coming_income;
    private String total_income;
    /**
     * value is public and mutable, so any code holding the object can change it.
     */
    public int value = 3;


    public String getArrived_income() {
        return arrived_income;
    }

    public void setArrived_income(String arrived_income) {
        this.arrived_income = arrived_income;
    }

    public String getComing_income() {
        return coming_income;
    }

    public void setComing_income(String coming_income) {
        this.coming_income = coming_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }
}
