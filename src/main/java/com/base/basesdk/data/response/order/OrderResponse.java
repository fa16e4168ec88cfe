/*
 * Holds one order id, kept as a string.
 */
package com.base.basesdk.data.response.order;

public class OrderResponse {
    public String order_id;
}
