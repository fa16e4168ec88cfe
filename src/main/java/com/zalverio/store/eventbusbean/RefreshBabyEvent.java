/*
 * Carries one public boolean, refreshCourse, set by the constructor and mutable afterwards.
 */
package com.zalverio.store.eventbusbean;

public class RefreshBabyEvent {
    public boolean refreshCourse;

    public RefreshBabyEvent(boolean refreshCourse) {
        this.refreshCourse = refreshCourse;
    }
}
