/*
 * Lists child orders, each with a shipping status, goods and one theme, reusing the Good and Theme
 * types from CollegeOrder, alongside a latest_shipped_order id.
 */
package com.base.basesdk.data.response.colleage.order;

import java.util.ArrayList;

public class OrderChildrenResponse {
    public long latest_shipped_order;
    public ArrayList<OrderChildren> items;

    public static class OrderChildren {
        public int shipping_status;
        public String delivery_time;
        public long child_order_id;
        public ArrayList<CollegeOrder.Good> goods;
        public CollegeOrder.Theme theme;
        public String order_sn;
        public int order_status;
    }
}
