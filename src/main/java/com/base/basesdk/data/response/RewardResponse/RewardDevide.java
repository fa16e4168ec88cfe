/*
 * Describes one page of per-goods sales reward rows together with a summary block. The page type
 * comes from BasePageResponse, parameterised with the nested ItemsBean, so the inherited items
 * list holds ItemsBean rows. The count field holds a single CountBean with the totals. Every
 * figure, including quantities and the creation time, is a String, so any arithmetic or sorting
 * needs parsing first.
 */
package com.base.basesdk.data.response.RewardResponse;

import com.base.basesdk.data.response.BasePageResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 销售分带
 *
 */
public class RewardDevide extends BasePageResponse<RewardDevide.ItemsBean> implements Serializable {

    /**
     * count : {"total_sales":"[string]商品总销量","total_reward":"[string]总佣金","total_settlement_price":"[string]总结算价","total_sales_num":"[string]销售总数量"}
     */

    private CountBean count;

    /**
     * Returns null when no count block was set; callers reading totals should check for that
     * before use.
     */
    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * Reads the items field inherited from BasePageResponse directly, so it returns whatever list
     * was last stored there, including null.
     */
    @Override
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the passed list reference itself; later changes to that list show through getItems.
     */
    @Override
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    /**
     * Summary block of four string totals; none is computed here, and each is only stored and
     * returned as received.
     */
    public static class CountBean implements Serializable {
        /**
         * total_sales : [string]商品总销量
         * total_reward : [string]总佣金
         * total_settlement_price : [string]总结算价
         * total_sales_num : [string]销售总数量
         */

        private String total_sales;
        private String total_reward;
        private String total_settlement_price;
        /**
         * total_sales_num is a string count, so compare it numerically only after parsing; string
         * order would put "10" before "9".
         */
        private String total_sales_num;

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

        public String getTotal_sales_num() {
            return total_sales_num;
        }

        public void setTotal_sales_num(String total_sales_num) {
            this.total_sales_num = total_sales_num;
        }
    }

    /**
     * One row per goods item: nine string fields covering id, name, thumbnail, quantity, sales
     * total, settlement price, reward, creation time and link.
     */
    public static class ItemsBean implements Serializable {
        /**
         * goods_id : [string]商品ID
         * goods_name : [string]商品名称
         * goods_thumb : [string]商品缩略图
         * total_number : [string]销售数量
         * total_sales : [string]销售总价
         * settlement_price : [string]结算价
         * total_reward : [string]佣金
         * created_at : [string]上传时间
         * goods_url : [string]商品链接
         */

        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * total_number is the per-row quantity as a string; summing rows needs each value parsed
         * first.
         */
        private String total_number;
        private String total_sales;
        private String settlement_price;
        private String total_reward;
        /**
         * created_at is a raw string with no format enforced here, so any date parsing belongs to
         * the caller.
         */
        private String created_at;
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

        public String getSettlement_price() {
            return settlement_price;
        }

        public void setSettlement_price(String settlement_price) {
            this.settlement_price = settlement_price;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getGoods_url() {
            return goods_url;
        }

        public void setGoods_url(String goods_url) {
            this.goods_url = goods_url;
        }
    }
}
