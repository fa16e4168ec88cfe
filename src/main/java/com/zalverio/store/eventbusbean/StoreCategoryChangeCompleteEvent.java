/*
 * Carries a category type as a String that is public and mutable.
 */
package com.zalverio.store.eventbusbean;

public class StoreCategoryChangeCompleteEvent {
    public String type;

    public StoreCategoryChangeCompleteEvent(String type) {
        this.type = type;
    }
}
