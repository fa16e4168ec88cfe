/*
 * Submits answers to a test or survey in one call, packing the item ids and answers into two
 * comma-separated strings. course_ids and client_type can only be set, not read back.
 */
package com.base.basesdk.data.param.study;

/**
 * 提交测评 / 问卷答案：course_ids 与 answer 按顺序一一对应（逗号分隔），type 为测评或问卷。
 */
public class TestSurveyAnswerParams {

    private int type;
    private String course_ids;
    private String answer;
    private int client_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Order matters: the nth id here pairs with the nth entry passed to setAnswer. For example,
     * ids "3,7" with answers "A,B" give A to item 3 and B to item 7.
     */
    public void setCourse_ids(String course_ids) {
        this.course_ids = course_ids;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }
}
