/*
 * Model of one course entry with logo, start time, day number, lock and learn status, date,
 * progress and buy URL.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeCourseV3Official {
    public String course_logo;
    public String start_time;
    public int day;
    public int lock_status;
    public int learn_status;
    public String course_date;
    public String progress;
    public String buy_url;
}
