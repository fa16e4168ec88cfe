/*
 * Same shape as the course variant: a deletion flag and an unchecked count, both public and
 * mutable.
 */
package com.zalverio.store.eventbusbean;

public class AddAndDeleteClassMemberEvent {
    public boolean isDeleteType;//是否是删除成员
    public int countNum;

    public AddAndDeleteClassMemberEvent(boolean isDeleteType, int countNum) {
        this.isDeleteType = isDeleteType;
        this.countNum = countNum;
    }
}
