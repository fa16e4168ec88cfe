/*
 * Model of learning progress. It holds user info, today's course detail, the date, course and
 * record statuses, banner, buy URL, tips and current theme name, plus a list of
 * CollegeCourseV3Official entries.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeLearnProgressResponse {
    public UserInfo user_info;
    public CourseV3Detail today_course;
    public String date;
    public int course_status;
    public int record_status;
    public String bottom_banner;
    public String buy_url;
    public String course_tips;
    public String current_theme_name;
    public ArrayList<CollegeCourseV3Official> courses;

    /**
     * User avatar, name and age, all kept as strings.
     */
    public static class UserInfo{
        public String avatar;
        public String name;
        public String age;
    }
}
