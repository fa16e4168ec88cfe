/*
 * Holds the course content id and the title of a survey entry; the id is fixed by the constructor
 * and only the title can change later.
 */
package com.zalverio.store.ui.study.adapter.item.go_survey;

/**
 * 去问卷调查实体对象
 */
public class GoSurveyItem {
    private int courseId; //课程内容id
    private String title; //标题

    public GoSurveyItem(int courseId, String title) {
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
