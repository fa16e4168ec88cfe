/*
 * Model of one course entry with cover, title, ID, start and valid time text, buy status and URL,
 * and an is_official value.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeCourseV3 {
    public String course_cover;
    public String course_title;
    public int id;
    public String start_time_info;
    public String valid_time;
    public int buy_status;
    public String order_buy_url;
    public int is_official;
}
