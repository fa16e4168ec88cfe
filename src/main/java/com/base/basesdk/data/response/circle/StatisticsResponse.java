/*
 * Pairs two counters, each with a today value and a running total, and exposes them read-only
 * through getters.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 活动 / 读书会统计：users 为报名人数，contents 为打卡数，各自分今日和累计。
 */
public class StatisticsResponse implements Serializable {

    private CountBean users;
    private CountBean contents;

    public CountBean getUsers() {
        return users;
    }

    public CountBean getContents() {
        return contents;
    }

    public static class CountBean implements Serializable {

        /**
         * Both counts are primitive ints, so a missing count reads as 0 rather than null.
         */
        private int today;
        private int total;

        public int getToday() {
            return today;
        }

        public int getTotal() {
            return total;
        }
    }
}
