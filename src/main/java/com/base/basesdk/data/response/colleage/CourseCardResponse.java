/*
 * Calendar-style card data: a list of CardDay entries plus one Total summary. Each CardDay holds
 * its date, card status, course flag, a placeholder flag and, when the day has a course, a
 * CourseData. CourseData gives the course title, theme, day title, clock-in and progress, and
 * counts of reading, audio and video items.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CourseCardResponse {
    public ArrayList<CardDay> items;
    public Total total;

    public static class CardDay {
        public String day;
        public String card_date;//上课完整日期
        public String card_status;// 卡片状态
        public String having_course;// 当天是否有课程
        public boolean placeholder;// true 表示显示占位图
        public CourseData course_data;// 如果当天有课程 返回当天课程数据
        public int learn_status;
    }

    public static class Total {
        public String user_name;//用户名
        public String days;// 参与天数
        public String clock_rate;// 打卡率
        public String completed_rate;
        public String card_rate;// 卡片收取率
        /**
         * year and month are ints, while current_date and today_date stay strings, so no date
         * parsing happens in this class.
         */
        public int year;
        public int month;
        public String current_date;
        public String today_date;
    }

    public static class CourseData {
        public String course_title;// 课程标题
        public String theme_name;
        public String day_title;
        public String is_clock;//是否打卡
        public String learn_progress;//完课进度
        public int read_num;
        public int audio_num;
        public int video_num;
    }
}
