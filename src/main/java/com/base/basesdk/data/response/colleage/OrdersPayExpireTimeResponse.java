/*
 * Remaining time, expiry flag, order id and pay way, all kept as strings.
 */
package com.base.basesdk.data.response.colleage;

public class OrdersPayExpireTimeResponse {

    public String remain_time;
    public String is_expired;
    public String order_id;
    public String pay_way;
}
