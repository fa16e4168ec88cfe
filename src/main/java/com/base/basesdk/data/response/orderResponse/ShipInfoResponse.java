/*
 * Describes an order's delivery: carrier name and status, goods count and thumbnail, and two
 * lists, one of tracking numbers and one of tracking results, each wrapped in a small Serializable
 * nested bean. Top-level values are read-only through getters. ShippingsBean and ResultBean expose
 * setters for state, result and time, so a caller can replace or rewrite a tracking trail after
 * loading.
 */
package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单物流信息：一个订单可能拆成多个包裹（invoices 为运单号，shippings 为对应的物流轨迹）。
 */
public class ShipInfoResponse implements Serializable {

    private String shipping_name;
    private String shipping_status;
    private int goods_count;
    private String goods_thumb;
    /**
     * Nothing here checks that invoices and shippings have the same length, so code pairing them
     * by index should bound its loop by the shorter list. Either list is null until set.
     */
    private List<InvoicesBean> invoices;
    private List<ShippingsBean> shippings;

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public List<InvoicesBean> getInvoices() {
        return invoices;
    }

    public List<ShippingsBean> getShippings() {
        return shippings;
    }

    public static class InvoicesBean implements Serializable {

        private String invoice_no;

        public String getInvoice_no() {
            return invoice_no;
        }
    }

    /**
     * error 为 0 表示查询成功，result 为按时间排列的物流轨迹。
     */
    public static class ShippingsBean implements Serializable {

        private int error;
        private String state;
        private List<ResultBean> result;

        public int getError() {
            return error;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {

            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
