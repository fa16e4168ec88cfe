/*
 * Holds the shared codes that the message screens compare server values against: notice type codes
 * as strings and read-state codes as ints.
 */
package com.zalverio.store.ui.message.common;

public interface MessageCommon {
    /**
     * Type codes are strings because NoticeMessageAdapter switches on the String returned by
     * NoticeMessage.getType.
     */
    interface MSG_TYPE {
        String SYSTEM = "1";
        String ORDER = "2";
        String GROUP_BUY = "3";
        String REWARD = "4";
        String COURSE = "5";
        String COURSE_REWARD = "6";
        String GOODS_NEW = "7";
    }

    /**
     * Compared against NoticeMessage.getState; only UNREAD marks a row as active in the notice
     * adapter.
     */
    interface READ_STATE {
        int READ = 1;
        int UNREAD = 0;
    }
}
