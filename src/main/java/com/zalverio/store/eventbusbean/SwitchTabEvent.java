/*
 * Holds a tab index; the no-argument constructor leaves it at zero.
 */
package com.zalverio.store.eventbusbean;

public class SwitchTabEvent {

    public int index;

    public SwitchTabEvent(int index) {
        this.index = index;
    }

    public SwitchTabEvent() {
    }

}
