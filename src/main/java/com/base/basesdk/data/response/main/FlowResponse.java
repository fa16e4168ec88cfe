/*
 * Holds period totals for orders, visitors and members, plus a per-day breakdown. Each FlowBean
 * repeats the three counts for one named entry.
 */
package com.base.basesdk.data.response.main;

import java.io.Serializable;
import java.util.List;

/**
 * 流量统计：时间段内的订单数、访客数、读家数合计，以及按日的明细 items。
 */
public class FlowResponse implements Serializable {

    /**
     * The totals are primitive ints that read 0 when missing. They are stored apart from items and
     * are never recomputed from them.
     */
    private int orders;
    private int visitors;
    private int members;
    private List<FlowBean> items;

    public int getOrders() {
        return orders;
    }

    public int getVisitors() {
        return visitors;
    }

    public int getMembers() {
        return members;
    }

    public List<FlowBean> getItems() {
        return items;
    }

    public void setItems(List<FlowBean> items) {
        this.items = items;
    }

    public static class FlowBean implements Serializable {

        /**
         * The entry's label, and the only FlowBean field with a setter.
         */
        private String name;
        private int orders;
        private int visitors;
        private int members;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrders() {
            return orders;
        }

        public int getVisitors() {
            return visitors;
        }

        public int getMembers() {
            return members;
        }
    }
}
