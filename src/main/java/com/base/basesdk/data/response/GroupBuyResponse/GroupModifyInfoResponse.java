/*
 * Echoes a change to a group buy: group size, duration in days, start time and review time. All
 * four are Strings, so numeric use needs parsing, whereas the request sends size and days as ints.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 修改拼团的返回：成团人数、拼团天数、开始时间和审核时间。
 */
public class GroupModifyInfoResponse implements Serializable {

    private String group_number;
    private String group_days;
    private String start_time;
    private String review_at;

    public String getGroup_number() {
        return group_number;
    }

    public String getGroup_days() {
        return group_days;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getReview_at() {
        return review_at;
    }
}
