package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 申请拼团的返回：成团人数、开始时间和审核时间。
 */
public class GroupBuyResponse implements Serializable {

    private String group_number;
    private String start_time;
    private String review_at;

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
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
