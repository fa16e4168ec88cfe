/*
 * Stores an unread count; the constructor parameter named readCount fills unReadCount.
 */
package com.zalverio.store.eventbusbean;

public class NoticeNumberEvent {
    public int unReadCount;

    public NoticeNumberEvent(int readCount) {
        unReadCount = readCount;
    }

}
