/*
 * Holds four push-setting values as Integer fields behind getters and setters, and is
 * Serializable.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

public class NoticeSetInfo implements Serializable {

    /**
     * Boxed Integers stay null until set; unboxing an unset one into an int throws
     * NullPointerException, so check for null first.
     */
    private Integer app_push;
    private Integer app_paid_push;
    private Integer app_shipments_push;
    private Integer app_receipt_push;

    public Integer getApp_push() {
        return app_push;
    }

    public void setApp_push(Integer app_push) {
        this.app_push = app_push;
    }

    public Integer getApp_paid_push() {
        return app_paid_push;
    }

    public void setApp_paid_push(Integer app_paid_push) {
        this.app_paid_push = app_paid_push;
    }

    public Integer getApp_shipments_push() {
        return app_shipments_push;
    }

    public void setApp_shipments_push(Integer app_shipments_push) {
        this.app_shipments_push = app_shipments_push;
    }

    public Integer getApp_receipt_push() {
        return app_receipt_push;
    }

    public void setApp_receipt_push(Integer app_receipt_push) {
        this.app_receipt_push = app_receipt_push;
    }
}
