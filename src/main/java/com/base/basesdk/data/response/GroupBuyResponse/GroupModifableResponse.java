/*
 * Holds five values returned after a group-buy change: one string id and four int counts. Each is
 * reached through a plain getter and setter, and toString prints every field in declaration order.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 修改拼团返回
 *
 */

public class GroupModifableResponse implements Serializable {

    /**
     * group_id : HNCT12345
     * apply_number : 1
     * more_days : 1
     * min_time : 1
     * max_time : 10
     */
    private String group_id;
    /**
     * The four int fields default to 0 when never set, so a 0 cannot be told apart from a value
     * that was never given.
     */
    private int apply_number;
    private int more_days;
    private int min_time;
    private int max_time;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getApply_number() {
        return apply_number;
    }

    public void setApply_number(int apply_number) {
        this.apply_number = apply_number;
    }

    public int getMore_days() {
        return more_days;
    }

    public void setMore_days(int more_days) {
        this.more_days = more_days;
    }

    public int getMin_time() {
        return min_time;
    }

    public void setMin_time(int min_time) {
        this.min_time = min_time;
    }

    public int getMax_time() {
        return max_time;
    }

    public void setMax_time(int max_time) {
        this.max_time = max_time;
    }

    @Override
    public String toString() {
        // With the sample values the result is GroupModifableResponse{group_id='HNCT12345',
        // apply_number=1, more_days=1, min_time=1, max_time=10}; a null group_id prints as 'null'
        // inside the quotes.
        final StringBuffer sb = new StringBuffer("GroupModifableResponse{");
        sb.append("group_id='").append(group_id).append('\'');
        sb.append(", apply_number=").append(apply_number);
        sb.append(", more_days=").append(more_days);
        sb.append(", min_time=").append(min_time);
        sb.append(", max_time=").append(max_time);
        sb.append('}');
        return sb.toString();
    }
}
