/*
 * Holds one single-choice quiz row: a course id, a role, a role avatar, the options, whether they
 * can be chosen, and an answer string. The quiz delegate reads the options and the selectability
 * to set the submit button. The quiz adapter flips the selected flags on the options in place, so
 * this object carries the current choice when the submit event posts it.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_quiz;

import com.base.basesdk.data.response.study.StudyResponse;

import java.util.List;

public class OneAnswerQuizItem {

    private int courseId;
    private int role;
    private String roleAvatar;

    private List<StudyResponse.DatasBean.OptionsBean> list;
    /**
     * This decides both whether the option rows are enabled and which of the submit button's three
     * states is shown.
     */
    private boolean isSelectAble;
    private String answer;

    public OneAnswerQuizItem(int courseId, int role, String roleAvatar, List<StudyResponse.DatasBean.OptionsBean> list, boolean isSelectAble, String answer) {
        this.courseId = courseId;
        this.role = role;
        this.roleAvatar = roleAvatar;
        this.list = list;
        this.isSelectAble = isSelectAble;
        this.answer = answer;
    }

    public String getAnswer() {
        // A null answer is returned as an empty string.
        return answer == null?"":answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoleAvatar() {
        // A null avatar is returned as an empty string.
        return roleAvatar == null?"":roleAvatar;
    }

    public void setRoleAvatar(String roleAvatar) {
        this.roleAvatar = roleAvatar;
    }

    public List<StudyResponse.DatasBean.OptionsBean> getList() {
        return list;
    }

    public void setList(List<StudyResponse.DatasBean.OptionsBean> list) {
        this.list = list;
    }

    public boolean isSelectAble() {
        return isSelectAble;
    }

    public void setSelectAble(boolean selectAble) {
        isSelectAble = selectAble;
    }
}
