/*
 * Changes a group buy's size and length in days, and optionally its start time. The two
 * constructors differ only in whether start_time is assigned.
 */
package com.base.basesdk.data.param.groupbuy;

/**
 * 修改拼团参数：成团人数 group_number 和拼团天数 group_days；两参构造不改开始时间（start_time 为 null 时不发送）。
 */
public class ModifyGroupInfParam {

    public String start_time;
    public int group_number;
    public int group_days;

    /**
     * Leaves start_time null, so only group size and days carry values.
     */
    public ModifyGroupInfParam(int group_number, int group_days) {
        this.group_number = group_number;
        this.group_days = group_days;
    }

    /**
     * For when the start time also changes; passing null for start_time gives the same object as
     * the two-argument form.
     */
    public ModifyGroupInfParam(String start_time, int group_number, int group_days) {
        this.start_time = start_time;
        this.group_number = group_number;
        this.group_days = group_days;
    }
}
