/*
 * Holds the unread message count, read through its single getter; as a primitive int it is 0
 * unless set.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 未读消息数。
 */
public class NoticeMessageUnread implements Serializable {

    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
