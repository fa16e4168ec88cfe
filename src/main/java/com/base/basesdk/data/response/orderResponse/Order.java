/*
 * Holds one order in a list: ids, status code and name, time, buyer and consignee names, amount
 * strings, item counts, reward and commission totals, the ERP sync flag and the order's goods.
 * Only user_name has a setter, the commission totals are public fields, and everything else is
 * read-only through getters.
 */
package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表中的一条订单。order_status：1、2 为待处理，4 为交易成功，5 为已关闭；erp_sync 为 "0" 表示尚未同步到 ERP。
 */
public class Order implements Serializable {

    private String order_id;
    private String order_sn;
    /**
     * This is an int code, so an order whose status was never set reads 0 and matches none of the
     * listed values.
     */
    private int order_status;
    private String order_status_name;
    private String order_time;
    private String user_name;
    private String consignee;
    private String goods_amount;
    private String money_paid;
    /**
     * goods_number is a string while order_goods_number is an int. They are separate fields, and
     * nothing here ties one to the other.
     */
    private String goods_number;
    private int order_goods_number;
    private String total_reward;
    private String total_reward_formated;
    /**
     * Compare it as "0".equals(erp_sync) so a null value does not throw.
     */
    private String erp_sync;
    private List<Goods> goods;
    public String total_commission;
    public String total_commission_formated;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public int getOrder_goods_number() {
        return order_goods_number;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public String getTotal_reward_formated() {
        return total_reward_formated;
    }

    public String getErp_sync() {
        return erp_sync;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
