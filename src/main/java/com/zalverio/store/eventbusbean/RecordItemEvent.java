package com.zalverio.store.eventbusbean;

/**
 * 录音列表条目的事件：type 为事件类型，position 为条目位置。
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

    public RecordItemEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
