/*
 * Response code, message and sub-code strings from an order status check.
 */
package com.base.basesdk.data.response.colleage;

public class OrderCheckStatus {

    public String respCode;
    public String respMsg;
    public String respSubCode;
}
