/*
 * Holds a deletion flag and an unchecked integer count, both public, mutable and set by the
 * constructor.
 */
package com.zalverio.store.eventbusbean;

public class AddAndDeleteClassCoursesEvent {
    public boolean isDeleteType;//是否是删除课程
    public int countNum;

    public AddAndDeleteClassCoursesEvent(boolean isDeleteType, int countNum) {
        this.isDeleteType = isDeleteType;
        this.countNum = countNum;
    }
}
