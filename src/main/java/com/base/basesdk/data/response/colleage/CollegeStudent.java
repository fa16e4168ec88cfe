/*
 * Student record with profile, baby details, order time, progress and clock-in data, and a
 * headmaster, plus three lists of per-course progress.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeStudent {

    public String user_id;
    public String user_name;
    public String avatar;
    public String wechat;
    public String baby_id;
    public String baby_name;
    public String baby_age;
    public String order_time;
    public String completed_rate;
    public String progress;
    public String learn_progress;
    public String clock_rate;
    public String clock_days;
    public String is_continue;
    public String we_nick_name;
    public String is_clock;
    /**
     * course_normal and courses_normal are two separate lists of the same type, and neither is
     * filled from the other.
     */
    public ArrayList<CoursesProgress> course_normal;//课程学习进度
    public ArrayList<CoursesProgress> courses_normal;//课程学习进度
    public ArrayList<CoursesProgress> courses_trial;//试听课学习进度
    public String headmaster_id;
    public String headmaster_name;

    /**
     * Element type shared by all three progress lists; progress here is a string, not a number.
     */
    public static class CoursesProgress {

        public String course_id;
        public String course_name;
        public String order_time;
        public String progress;
        public String periodical;//项目
        public String periodical_id;//项目id
        public String age_group;//年龄段
    }
}
