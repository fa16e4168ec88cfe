/*
 * Immutable event pairing a type code with an untyped payload.
 */
package com.zalverio.store.eventbusbean;

/**
 * 课程学习页的事件：type 为事件类型，data 为随事件传递的数据（课程条目、课程 id、音频地址、日期等，按 type 取用）。
 */
public class StudyCourseEvent {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /**
     * data is stored as Object, so a receiver must cast it to the class that its type implies.
     */
    public StudyCourseEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
