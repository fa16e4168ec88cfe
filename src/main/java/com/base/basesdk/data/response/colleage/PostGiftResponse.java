/*
 * Holds one order id string and nothing else.
 */
package com.base.basesdk.data.response.colleage;

public class PostGiftResponse {

    public String order_id;
}
