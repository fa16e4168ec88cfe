/*
 * Describes one order item: name, thumbnail, link, quantity, price text, reward totals and notice,
 * a reward list and two public commission fields. All values are strings, so quantity and amounts
 * must be parsed before any arithmetic. The private fields are read-only here.
 */
package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单里的商品。金额均为字符串，*_formated 为带格式的金额文字。
 */
public class Goods implements Serializable {

    private String goods_name;
    private String goods_thumb;
    private String goods_url;
    private String goods_number;
    private String goods_price_formated;
    private String total_reward;
    private String total_reward_formated;
    private String reward_price_notice;
    /**
     * Each entry is a Reward; the list is null when it was never filled.
     */
    private List<Reward> reward_list;
    public String commission_formated;
    public String shop_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_price_formated() {
        return goods_price_formated;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public String getTotal_reward_formated() {
        return total_reward_formated;
    }

    public String getReward_price_notice() {
        return reward_price_notice;
    }

    public List<Reward> getReward_list() {
        return reward_list;
    }
}
