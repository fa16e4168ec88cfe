package com.base.basesdk.data.response.orderResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情。order_status：1、2 为待处理，4 为交易成功，5 为已关闭；erp_sync 为 "0" 表示尚未同步到 ERP。
 */
public class OrderInfo implements Serializable {

    private String order_id;
    private String order_sn;
    private int order_status;
    private String erp_sync;
    private String source;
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
    private List<Goods> goods;
    public InvoiceBean invoice;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getErp_sync() {
        return erp_sync;
    }

    public void setErp_sync(String erp_sync) {
        this.erp_sync = erp_sync;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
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

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_country_code() {
        return user_country_code;
    }

    public void setUser_country_code(String user_country_code) {
        this.user_country_code = user_country_code;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_country_code() {
        return mobile_country_code;
    }

    public void setMobile_country_code(String mobile_country_code) {
        this.mobile_country_code = mobile_country_code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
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

    public void setDistrict(String district) {
        this.district = district;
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

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShould_paid_amount() {
        return should_paid_amount;
    }

    public void setShould_paid_amount(String should_paid_amount) {
        this.should_paid_amount = should_paid_amount;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getIntegral_money() {
        return integral_money;
    }

    public void setIntegral_money(String integral_money) {
        this.integral_money = integral_money;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getUser_bonus_use_money() {
        return user_bonus_use_money;
    }

    public void setUser_bonus_use_money(String user_bonus_use_money) {
        this.user_bonus_use_money = user_bonus_use_money;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getTotal_goods_count() {
        return total_goods_count;
    }

    public void setTotal_goods_count(String total_goods_count) {
        this.total_goods_count = total_goods_count;
    }

    public String getOrder_goods_number() {
        return order_goods_number;
    }

    public void setOrder_goods_number(String order_goods_number) {
        this.order_goods_number = order_goods_number;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * 发票信息。use_invoice 为 "1" 表示选用发票，此时 type / group_type 为抬头类型 / 组别。
     */
    public static class InvoiceBean implements Serializable {

        public String use_invoice;
        public int type;
        public int group_type;
        public String payee;
        public String taxpayer_identity_number;
        public String email;
        public String wechat;
        public String show_electronic;
        public String show_paper_invoice;
    }
}
