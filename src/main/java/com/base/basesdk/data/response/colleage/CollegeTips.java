/*
 * Day length and applicant count are boxed Integers and may be null; start and end times are
 * strings.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeTips {

    public Integer day_length;
    public Integer apply_num;
    public String start_time;
    public String end_time;
}
