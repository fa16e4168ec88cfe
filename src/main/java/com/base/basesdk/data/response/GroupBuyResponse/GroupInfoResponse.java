/*
 * Supplies what the apply-for-group screen needs for one goods item: name, thumbnail, prices,
 * reward tiers, application counts and the window of permitted start times. It mirrors a subset of
 * GroupGoods, but apply_number is an int here rather than a String. Code that moves values between
 * the two types must therefore convert that field.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 申请拼团时的商品拼团信息：可申请数量范围、开始时间范围（秒）和奖励阶梯。
 */
public class GroupInfoResponse implements Serializable {

    private String goods_name;
    private String goods_thumb;
    private String group_price;
    private String reward_price;
    private String reward_price_notice;
    /**
     * Reward tiers in reply order, each a GroupReward.
     */
    private List<GroupReward> all_reward_price;
    private int apply_number;
    private int allow_apply_numbers;
    private int max_apply_numbers;
    /**
     * max_time and min_time are longs in seconds, and a chosen start must fall between them. For
     * example, a min of 1000 and a max of 87400 allow any start within one day.
     */
    private long max_time;
    private long min_time;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGroup_price() {
        return group_price;
    }

    public String getReward_price() {
        return reward_price;
    }

    public String getReward_price_notice() {
        return reward_price_notice;
    }

    public List<GroupReward> getAll_reward_price() {
        return all_reward_price;
    }

    public int getApply_number() {
        return apply_number;
    }

    public int getAllow_apply_numbers() {
        return allow_apply_numbers;
    }

    public int getMax_apply_numbers() {
        return max_apply_numbers;
    }

    public long getMax_time() {
        return max_time;
    }

    public long getMin_time() {
        return min_time;
    }
}
