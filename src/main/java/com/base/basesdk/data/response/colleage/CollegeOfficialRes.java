/*
 * Holds a course's status, purchase link, tips, class info, record status, bottom banner and a
 * list of theme items, read and written through getter and setter pairs. Two nested static classes
 * carry the class name and intro link, and the per-theme entries with title, cover and lesson
 * counts. Only the buy_url and course_tips getters turn null into an empty string. Every other
 * getter, including those for the list and the nested beans, returns null when the value is unset,
 * so callers must check for it.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class CollegeOfficialRes {

    private int course_status; // 课程状态
    private String buy_url; // 购买链接
    private String course_tips;

    private ClassInfoBean class_info;
    private int record_status;
    private String bottom_banner;

    /**
     * setItems stores the given list reference and getItems returns that same reference, so
     * changes made through either are seen by this object.
     */
    private List<ItemsBean> items;

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    /**
     * A null field comes back as an empty string, so callers can use the result without a null
     * check; the field itself still holds null.
     */
    public String getBuy_url() {
        return buy_url == null ? "" : buy_url;
    }

    public void setBuy_url(String buy_url) {
        this.buy_url = buy_url;
    }

    /**
     * Same null-to-empty rule as getBuy_url; getBottom_banner below does not do this and can
     * return null.
     */
    public String getCourse_tips() {
        return course_tips == null ? "" : course_tips;
    }

    public void setCourse_tips(String course_tips) {
        this.course_tips = course_tips;
    }

    public int getRecord_status() {
        return record_status;
    }

    public void setRecord_status(int record_status) {
        this.record_status = record_status;
    }

    public ClassInfoBean getClass_info() {
        return class_info;
    }

    public void setClass_info(ClassInfoBean class_info) {
        this.class_info = class_info;
    }

    public String getBottom_banner() {
        return bottom_banner;
    }

    public void setBottom_banner(String bottom_banner) {
        this.bottom_banner = bottom_banner;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Class name and intro link; both getters return null when the value was never set.
     */
    public static class ClassInfoBean {

        private String class_name;
        private String course_intro_url;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getCourse_intro_url() {
            return course_intro_url;
        }

        public void setCourse_intro_url(String course_intro_url) {
            this.course_intro_url = course_intro_url;
        }
    }

    /**
     * One entry of items; is_current and the two counts are plain ints, so an unset value reads as
     * 0.
     */
    public static class ItemsBean {
        private String id;
        private int is_current; // 是否为当前主题
        private String theme_sn; // 课程标识

        private String theme_title;
        private String theme_cover;
        private int course_number; // 课程数量
        /**
         * Kept separately from course_number; nothing here checks that it stays at or below
         * course_number.
         */
        private int learn_number; // 已学习多少节

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_current() {
            return is_current;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public String getTheme_sn() {
            return theme_sn;
        }

        public void setTheme_sn(String theme_sn) {
            this.theme_sn = theme_sn;
        }

        public String getTheme_title() {
            return theme_title;
        }

        public void setTheme_title(String theme_title) {
            this.theme_title = theme_title;
        }

        public String getTheme_cover() {
            return theme_cover;
        }

        public void setTheme_cover(String theme_cover) {
            this.theme_cover = theme_cover;
        }

        public int getCourse_number() {
            return course_number;
        }

        public void setCourse_number(int course_number) {
            this.course_number = course_number;
        }

        public int getLearn_number() {
            return learn_number;
        }

        public void setLearn_number(int learn_number) {
            this.learn_number = learn_number;
        }
    }
}
