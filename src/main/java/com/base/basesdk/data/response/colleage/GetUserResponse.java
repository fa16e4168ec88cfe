/*
 * User college state: apply status, stage, day and group, task, credit and scholarship totals,
 * level and several links. The copy constructor copies part of these fields from another instance.
 */
package com.base.basesdk.data.response.colleage;

public class GetUserResponse {
    public String gift_url;
    public int college_apply_status;

    public String task_stage;
    public int day_num;
    public int task_group_id;
    public String name;
    public String tips;
    public int task_id;
    public int credit;
    public int scholarship;
    public int exchange_gift_scholarship;
    public String total_credits;
    public String level;
    public String signing_data_url;
    public AllocationShareTask.VideoUrl video_url;
    public String introduce_url;

    /**
     * Declared explicitly because adding the copy constructor removes Java's implicit no-argument
     * constructor.
     */
    public GetUserResponse() {

    }

    /**
     * Copies twelve fields, college_apply_status through level. gift_url, signing_data_url,
     * video_url and introduce_url stay null in the new object, and a null argument throws
     * NullPointerException on the first field read.
     */
    public GetUserResponse(GetUserResponse copy) {
        this.college_apply_status = copy.college_apply_status;
        this.task_stage = copy.task_stage;
        this.day_num = copy.day_num;
        this.task_group_id = copy.task_group_id;
        this.name = copy.name;
        this.tips = copy.tips;
        this.task_id = copy.task_id;
        this.credit = copy.credit;
        this.scholarship = copy.scholarship;
        this.exchange_gift_scholarship = copy.exchange_gift_scholarship;
        this.total_credits = copy.total_credits;
        this.level = copy.level;
    }
}
