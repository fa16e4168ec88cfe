/*
 * Groups string codes for sync and payment fields and int status codes from 0 to 5. Some string
 * codes share the value "0", so they are told apart only by the field they are compared with.
 */
package com.zalverio.store.ui.order.common;

public interface OrderConstants {
    interface Status {
        // 未同步
        String NOT_SYNC_ORDER = "0";
        // 已同步
        String SYNC_ORDER = "1";
        // 未付款
        String PAY_ID_NON_PAYMENT = "0";
        // 货到付款
        String PAY_ID_CASH_ON_DELIVERY = "3";

        int ALL_STATUS = 0;
        int TO_PAY = 1;
        int TO_DELIVER = 2;
        int TO_RECEIVE = 3;
        int TRANSACTION_COMPLETED = 4;
        int TRANSACTION_CLOSED = 5;
    }
}
