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

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getGroup_days() {
        return group_days;
    }

    public void setGroup_days(String group_days) {
        this.group_days = group_days;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getReview_at() {
        return review_at;
    }

    public void setReview_at(String review_at) {
        this.review_at = review_at;
    }
}
