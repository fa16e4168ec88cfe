/*
 * Pages through withdrawal records by binding BasePageResponse to the nested ItemsBean. Each
 * record keeps its reply fields read-only and adds one public mutable flag, isOpen, that the list
 * toggles.
 */
package com.base.basesdk.data.response.RewardResponse;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 提现记录分页列表。
 */
public class WithDrawInfo extends BasePageResponse<WithDrawInfo.ItemsBean> implements Serializable {


    /**
     * 一条提现记录。status_code："1" 提现中，"3" 已驳回（refuse_reason 为原因），其它为已到账（pay_time、pay_no 为到账时间和流水号）。
     * isOpen 为列表里驳回原因的展开状态，不来自接口。
     */
    public static class ItemsBean implements Serializable {

        private String money;
        /**
         * Branch on this String. For example, "2" is neither pending nor rejected, so the item
         * shows pay_time and pay_no.
         */
        private String status_code;
        /**
         * Used only when status_code is "3".
         */
        private String refuse_reason;
        private String pay_account;
        private String pay_account_name;
        private String apply_date;
        private String pay_time;
        private String pay_no;
        /**
         * A plain boolean defaulting to false, so every new record starts collapsed.
         */
        public boolean isOpen;

        public String getMoney() {
            return money;
        }

        public String getStatus_code() {
            return status_code;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getPay_account() {
            return pay_account;
        }

        public String getPay_account_name() {
            return pay_account_name;
        }

        public String getApply_date() {
            return apply_date;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_no() {
            return pay_no;
        }
    }
}
