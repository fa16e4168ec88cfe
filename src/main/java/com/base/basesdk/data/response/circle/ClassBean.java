/*
 * Describes a class: cover, owner id, channel, member and course counts and the open flag, plus an
 * optional description and book list. Most fields are public; courses_count is private and is read
 * and written as a string through its accessors.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.main.BooklistResponse;

import java.io.Serializable;

/**
 * 读书会里的班级。is_open 为 1 表示公开。
 */
public class ClassBean implements Serializable {

    public int class_id;
    public String name;
    public String cover;
    public int master_id;
    public String channel_name;
    public int members_count;
    private String courses_count;
    public int is_open;
    /** 班级简介和书单，班级详情（getClassDescInfo）才有 */
    public String class_desc;
    /**
     * This stays null in responses that carry no book list, so check it before use.
     */
    public BooklistResponse.Booklist booklist;

    public String getName() {
        return name;
    }

    public String getCourses_count() {
        return courses_count;
    }

    public void setCourses_count(String courses_count) {
        this.courses_count = courses_count;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
