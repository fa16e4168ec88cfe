/*
 * Holds group-buy order statistics: two int counters and two amounts kept as strings, each reached
 * only through its own getter and setter.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 拼团订单信息统计Response
 *
 */

public class GroupOrderCountResponse implements Serializable {


    /**
     * total_order : 1
     * goods_amount : 2
     * sold_number : 200
     * income : 100
     */

    private int total_order;
    /**
     * goods_amount and income are strings although the sample shows plain numbers, so callers must
     * parse them and handle null first.
     */
    private String goods_amount;
    private int sold_number;
    private String income;

    public int getTotal_order() {
        return total_order;
    }

    public void setTotal_order(int total_order) {
        this.total_order = total_order;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public int getSold_number() {
        return sold_number;
    }

    public void setSold_number(int sold_number) {
        this.sold_number = sold_number;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
