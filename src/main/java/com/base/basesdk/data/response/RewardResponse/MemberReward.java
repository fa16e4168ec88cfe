/*
 * Pages through member reward records and adds two totals to the page, the order count and the
 * total reward amount, both as Strings. The items are the nested ItemsBean, each with an order
 * title, order number, creation time and amount.
 */
package com.base.basesdk.data.response.RewardResponse;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 会员奖励分页列表，另带订单数和奖励总额。
 */
public class MemberReward extends BasePageResponse<MemberReward.ItemsBean> implements Serializable {

    private String order_num;
    private String total_money;

    public String getOrder_num() {
        return order_num;
    }

    public String getTotal_money() {
        return total_money;
    }

    /**
     * Static nested element type whose fields are all read-only through getters.
     */
    public static class ItemsBean implements Serializable {

        private String order_title;
        private String order_sn;
        private String created_at;
        private String money;

        public String getOrder_title() {
            return order_title;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getMoney() {
            return money;
        }
    }
}
