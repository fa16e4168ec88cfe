/*
 * Per-course sales figures: name, image, commission, shelf times, sales, orders, project and ids,
 * students, status and type. Every value is a string except course_status, which is an int.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeStatistic {

    public String course_name;
    public String course_image;
    public String commission;
    public String on_shelf_time;
    public String off_shelf_time;
    public String sales;
    public String orders;
    public String periodical;
    public String course_id;
    public String periodical_id;
    public String students;
    public int course_status;// 课程状态
    public String course_type;// 课程类型

}
