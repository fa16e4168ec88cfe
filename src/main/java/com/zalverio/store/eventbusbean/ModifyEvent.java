/*
 * With no constructor, content starts null and type starts at zero until assigned.
 */
package com.zalverio.store.eventbusbean;

public class ModifyEvent {
    public String content;
    public int type;
}
