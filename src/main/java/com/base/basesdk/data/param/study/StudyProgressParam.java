/*
 * Reports progress on one course item through private fields filled by setters. client_type has a
 * setter but no getter, so it can only be written from Java code.
 */
package com.base.basesdk.data.param.study;

/**
 * 提交课程条目的学习进度：course_id 为条目，answer 为作答内容（无作答时为空字符串），client_type 为客户端类型。
 */
public class StudyProgressParam {

    private int course_id;
    private String answer;
    private int client_type;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Takes the answer text; use an empty string rather than null when there is nothing to submit.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }
}
