/*
 * Carries one public show-or-hide boolean, set by the constructor.
 */
package com.zalverio.store.eventbusbean;

public class ViewpagerChangerEvent {

    public boolean isShow;

    public ViewpagerChangerEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
