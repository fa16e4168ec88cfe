/*
 * One course day's details: date, title, intro, learn and lock status, buy link, logo, tools to
 * prepare, learning data and after-class work, plus a day number and start time. after_work
 * appears both here and inside LearnData as separate fields.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CourseV3Detail {

    public String course_date; // 课程日期
    public String title; // 标题
    public String intro; // 简介
    public int learn_status; // 学习状态
    public int lock_status; // 解锁状态
    public String buy_url;
    public String course_logo;
    public ArrayList<PrepareTools> prepare_tools;
    public LearnData learn_datas;
    public String after_work;

    public int day;// 天数
    public String start_time;// 课程开始时间

    public static class PrepareTools {
        public String name;
        public String image_url;
    }

    public static class LearnData {
        public String paternity_game;
        public String time;
        public String after_work;
        public int record_status;
    }
}
