/*
 * Holds the course content id and the title of a quiz entry; the id is fixed at construction and
 * only the title has a setter.
 */
package com.zalverio.store.ui.study.adapter.item.go_test;

/**
 * 去随堂小测实体对象
 */
public class GoTestItem {
    private int courseId; //课程内容id
    private String title; //标题

    public GoTestItem(int courseId, String title) {
        this.courseId = courseId;
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
