/*
 * Promotion task status response. Every field, including the 1-or-0 completion flag, is a String.
 */
package com.base.basesdk.data.response;

public class ActivityUserStatusResponse {
    //是否完成推广任务1或者0
    public String activity_status;
    //任务状态
    public String task_status;
    //任务ID
    public String order_id;
    //推广链接
    public String promoter_url;
    //层级
    public String level_name;
}
