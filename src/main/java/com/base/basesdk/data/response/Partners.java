/*
 * Pages through promotion partners by binding BasePageResponse to the nested ItemsBean, so
 * getItems returns partner entries directly. Each entry holds a user name, avatar, store name and
 * link, and the time the partner was added.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 推广伙伴列表。
 */
public class Partners extends BasePageResponse<Partners.ItemsBean> implements Serializable {


    /**
     * Static, so it can be created without an enclosing Partners instance. Only user_name and
     * avatar can be changed after loading.
     */
    public static class ItemsBean implements Serializable {

        private String user_name;
        private String avatar;
        private String store_name;
        private String store_url;
        /**
         * Kept as the raw String received, so parse or format it before display.
         */
        private String add_time;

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

        public String getStore_name() {
            return store_name;
        }

        public String getStore_url() {
            return store_url;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
