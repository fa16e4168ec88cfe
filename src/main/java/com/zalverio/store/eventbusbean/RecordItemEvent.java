/*
 * Immutable event carrying a list position and an event type.
 */
package com.zalverio.store.eventbusbean;

/**
 * 录音列表条目的事件：position 为条目位置(-1 为当前条目)，type 为事件类型。
 */
public class RecordItemEvent {

    private int type;
    private int position;

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Takes position first and type second, the reverse of the field order.
     */
    public RecordItemEvent(int position, int type) {
        this.type = type;
        this.position = position;
    }
}
