/*
 * Pages through consumption or settlement records by binding BasePageResponse to the nested
 * ItemsBean. Each record carries an order id, date, remark, amount and refund flag, all as
 * Strings.
 */
package com.base.basesdk.data.response.RewardResponse;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 消费（结算）记录分页列表。
 */
public class ConsumpsInfo extends BasePageResponse<ConsumpsInfo.ItemsBean> implements Serializable {


    /**
     * 一条记录：date 为时间，remark 为说明，money 为金额，is_refund 不为 "0" 表示已退款。
     */
    public static class ItemsBean implements Serializable {

        /**
         * Has no setter, so it keeps the value received.
         */
        private String order_id;
        private String date;
        private String remark;
        private String money;
        /**
         * Compare it with "0" using equals; any other value, including other digits, counts as
         * refunded.
         */
        private String is_refund;

        public String getOrder_id() {
            return order_id;
        }

        public String getDate() {
            return date;
        }

        /**
         * The one setter, which replaces the raw date string, for example with a reformatted one.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String getRemark() {
            return remark;
        }

        public String getMoney() {
            return money;
        }

        public String getIs_refund() {
            return is_refund;
        }
    }
}
