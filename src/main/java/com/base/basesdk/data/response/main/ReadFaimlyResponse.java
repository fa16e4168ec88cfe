/*
 * Reuses the generic paged response with ReadFaimlyBean as its item type. Each item holds a user's
 * id, name, avatar, phone with country code, join time, order count and amount as strings, plus
 * membership fields. Name and avatar have setters, the membership fields are public, and the rest
 * are read-only.
 */
package com.base.basesdk.data.response.main;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 读家（绑定用户）分页列表。
 */
public class ReadFaimlyResponse extends BasePageResponse<ReadFaimlyResponse.ReadFaimlyBean> implements Serializable {


    /**
     * 读家用户。is_plus 为 1 表示 PLUS 会员，expire_time_tips 为会员到期提示。
     */
    public static class ReadFaimlyBean implements Serializable {

        private String user_id;
        private String user_name;
        private String avatar;
        private String user_phone;
        private String mobile_country_code;
        private String add_time;
        /**
         * order_count and amount are strings, so parse them before doing any arithmetic.
         */
        private String order_count;
        private String amount;
        public String expire_time_tips;
        /**
         * This is a primitive int, so a missing value reads 0, meaning not PLUS.
         */
        public int is_plus;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getMobile_country_code() {
            return mobile_country_code;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getAmount() {
            return amount;
        }
    }
}
