/*
 * Groups a list of Order objects with an order number and a commission rate string.
 */
package com.base.basesdk.data.response.voucher;

import com.base.basesdk.data.response.orderResponse.Order;

import java.util.List;

public class CommissionOrder {
    public List<Order> order_list;
    public String order_number;
    public String rate;//佣金
}
