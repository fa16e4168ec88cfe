/*
 * Describes one page of per-goods sales reward rows plus a summary block and an int flag,
 * has_partner. The generic parameter makes the items list inherited from BasePageResponse hold the
 * nested ItemsBean rows. Unlike RewardDevide, this class does not override the items accessors and
 * relies on the base class for them. Amounts and counts are Strings; only has_partner is numeric.
 */
package com.base.basesdk.data.response.RewardResponse;

import com.base.basesdk.data.response.BasePageResponse;

import java.io.Serializable;

/**
 * 销售pingtai
 *
 */
public class RewardInfo extends BasePageResponse<RewardInfo.ItemsBean> implements Serializable {
    /**
     * count : {"total_sales":"[string]商品总销量","total_reward":"[string]总佣金","total_settlement_price":"[string]总结算价","total_sales_num":"0"}
     * has_partner : 1
     * items : [{"goods_id":"[string]商品ID","goods_name":"[string]商品名称","goods_thumb":"[string]商品缩略图","total_number":"[string]销售数量","total_sales":"[string]销售总价","total_reward":"[string]佣金","settlement_price":"[string]结算价","goods_url":"[string]商品链接"}]
     */

    private CountBean count;
    /**
     * has_partner is a primitive int, so it reads 0 when never set; the sample shows 1.
     */
    private int has_partner;

    /**
     * Returns null until a CountBean is set.
     */
    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * Callers compare against the int directly; there is no boolean view of the flag.
     */
    public int getHas_partner() {
        return has_partner;
    }

    public void setHas_partner(int has_partner) {
        this.has_partner = has_partner;
    }


    /**
     * Summary block of four strings; the getters and setters only store and return them, with no
     * totals computed here.
     */
    public static class CountBean implements Serializable {
        /**
         * total_sales : [string]商品总销量
         * total_reward : [string]总佣金
         * total_settlement_price : [string]总结算价
         * total_sales_num : 0
         */

        private String total_sales;
        private String total_reward;
        private String total_settlement_price;
        /**
         * total_sales_num is a string even though the sample value is 0, so numeric use needs
         * parsing and a null check.
         */
        private String total_sales_num;

        public String getTotal_sales_num() {
            return total_sales_num;
        }

        public void setTotal_sales_num(String total_sales_num) {
            this.total_sales_num = total_sales_num;
        }

        public String getTotal_sales() {
            return total_sales;
        }

        public void setTotal_sales(String total_sales) {
            this.total_sales = total_sales;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }

        public String getTotal_settlement_price() {
            return total_settlement_price;
        }

        public void setTotal_settlement_price(String total_settlement_price) {
            this.total_settlement_price = total_settlement_price;
        }
    }

    /**
     * One row per goods item with eight string fields; it has no creation-time field, unlike
     * RewardDevide.ItemsBean.
     */
    public static class ItemsBean implements Serializable {
        /**
         * goods_id : [string]商品ID
         * goods_name : [string]商品名称
         * goods_thumb : [string]商品缩略图
         * total_number : [string]销售数量
         * total_sales : [string]销售总价
         * total_reward : [string]佣金
         * settlement_price : [string]结算价
         * goods_url : [string]商品链接
         */

        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * total_number is the sold quantity per row, held as a string.
         */
        private String total_number;
        private String total_sales;
        private String total_reward;
        /**
         * settlement_price sits beside total_sales and total_reward as a string; comparing any two
         * needs parsing, since string order puts "100" before "20".
         */
        private String settlement_price;
        /**
         * goods_url is stored exactly as given; nothing here checks that it is a valid link.
         */
        private String goods_url;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getTotal_number() {
            return total_number;
        }

        public void setTotal_number(String total_number) {
            this.total_number = total_number;
        }

        public String getTotal_sales() {
            return total_sales;
        }

        public void setTotal_sales(String total_sales) {
            this.total_sales = total_sales;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }

        public String getSettlement_price() {
            return settlement_price;
        }

        public void setSettlement_price(String settlement_price) {
            this.settlement_price = settlement_price;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }
    }
}
