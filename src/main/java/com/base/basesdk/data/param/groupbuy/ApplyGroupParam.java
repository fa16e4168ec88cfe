/*
 * Applies for a group buy on one goods item. The start time is a String while group size and
 * duration in days are ints, all set by the single constructor.
 */
package com.base.basesdk.data.param.groupbuy;

/**
 * 申请拼团参数：商品、开始时间、成团人数和拼团天数。
 */
public class ApplyGroupParam {

    public int goods_id;
    public String start_time;
    public int group_number;
    public int group_days;

    public ApplyGroupParam(int goods_id, String start_time, int group_number, int group_days) {
        this.goods_id = goods_id;
        this.start_time = start_time;
        this.group_number = group_number;
        this.group_days = group_days;
    }
}
