/*
 * Serializable reward record with four private string fields reached through getters and setters,
 * plus one public field.
 */
package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;

public class Reward implements Serializable {

    /**
     * All of these values, even counts and amounts, are strings, so callers parse them before
     * doing arithmetic.
     */
    private String reward_level_number;
    private String reward_price;
    private String goods_number;
    private String reward_money;
    /**
     * Public with no accessor, unlike the other fields, so it is read and written directly.
     */
    public String commission_formated;

    public String getReward_level_number() {
        return reward_level_number;
    }

    public void setReward_level_number(String reward_level_number) {
        this.reward_level_number = reward_level_number;
    }

    public String getReward_price() {
        return reward_price;
    }

    public void setReward_price(String reward_price) {
        this.reward_price = reward_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

}
