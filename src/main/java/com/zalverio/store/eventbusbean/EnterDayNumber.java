/*
 * Both fields are final and set once; the day is kept as a String, not a number.
 */
package com.zalverio.store.eventbusbean;

public class EnterDayNumber {
    public final String day;//第几天
    public final boolean needJumpTask;//是否需要跳转任务

    public EnterDayNumber(String day, boolean needJumpTask) {
        this.day = day;
        this.needJumpTask = needJumpTask;
    }
}
