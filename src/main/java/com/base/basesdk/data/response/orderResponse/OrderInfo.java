/*
 * Carries one order's details as a plain data object: identifiers, status, timestamps, buyer and
 * consignee contacts, address parts, invoice fields, the payment breakdown, the goods list and a
 * nested InvoiceBean. Callers read values through getters. Only four fields have setters
 * (user_name, province, city and address), while invoice is a public field that can be assigned
 * directly. OrderInfo and InvoiceBean both implement Serializable, so Java serialization of a
 * whole order succeeds only if each Goods element in the list is serializable too.
 */
package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情。order_status：1、2 为待处理，4 为交易成功，5 为已关闭；erp_sync 为 "0" 表示尚未同步到 ERP。
 */
public class OrderInfo implements Serializable {

    private String order_id;
    private String order_sn;
    /**
     * order_status is an int, so an order whose status was never set reads as 0, which is none of
     * the states in the class comment. erp_sync is a String, so it must be compared with
     * equals("0"), not ==.
     */
    private int order_status;
    private String erp_sync;
    private String source;
    /**
     * add_time, shipping_time and received_time are kept as raw strings; this class neither parses
     * nor validates them, so any format handling happens in callers.
     */
    private String add_time;
    private String shipping_time;
    private String received_time;
    private String user_name;
    private String user_mobile;
    private String user_country_code;
    private String consignee;
    private String consignee_mobile;
    private String mobile;
    private String mobile_country_code;
    private String address_id;
    private String province;
    private String city;
    private String district;
    private String address;
    private String address_detail;
    private String inv_payee;
    private String inv_content;
    private String invoice_no;
    private String postscript;
    private String remark;
    private String pay_id;
    private String pay_name;
    private String shipping_name;
    /**
     * Every money and count value from here to order_goods_number is a String and needs parsing
     * before arithmetic. A null value makes Double.parseDouble or new BigDecimal throw, and so
     * does an empty one.
     */
    private String shipping_fee;
    private String goods_amount;
    private String should_paid_amount;
    private String money_paid;
    private String surplus;
    private String integral_money;
    private String bonus;
    private String user_bonus_use_money;
    private String total_reward;
    private String total_goods_count;
    private String order_goods_number;
    /**
     * goods has no setter and is returned as the stored list itself; it stays null until filled,
     * so check it before iterating.
     */
    private List<Goods> goods;
    /**
     * invoice is public and has no getter, so callers read and assign it directly; it stays null
     * until assigned.
     */
    public InvoiceBean invoice;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getErp_sync() {
        return erp_sync;
    }

    public String getSource() {
        return source;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getReceived_time() {
        return received_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_country_code() {
        return user_country_code;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_country_code() {
        return mobile_country_code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getShould_paid_amount() {
        return should_paid_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getIntegral_money() {
        return integral_money;
    }

    public String getBonus() {
        return bonus;
    }

    public String getUser_bonus_use_money() {
        return user_bonus_use_money;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public String getTotal_goods_count() {
        return total_goods_count;
    }

    public String getOrder_goods_number() {
        return order_goods_number;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * 发票信息。use_invoice 为 "1" 表示选用发票，此时 type / group_type 为抬头类型 / 组别。
     */
    public static class InvoiceBean implements Serializable {

        /**
         * use_invoice is a String compared against "1", while type and group_type are ints that
         * read 0 when unset.
         */
        public String use_invoice;
        public int type;
        public int group_type;
        public String payee;
        public String taxpayer_identity_number;
        public String email;
        public String wechat;
        public String show_electronic;
        /**
         * show_electronic and show_paper_invoice are plain strings; this class attaches no meaning
         * to their values.
         */
        public String show_paper_invoice;
    }
}
