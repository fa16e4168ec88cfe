/*
 * Holds one multi-answer question row: its options, whether the user may still change them, and
 * related course, role, avatar and answer values. MultiAnswerQuizDelegate and
 * MultiAnswerQuizAdapter read the options and the selectable flag on every bind, so changes made
 * through the setters show after the next rebind.
 */
package com.zalverio.store.ui.study.adapter.item.multi_answer_quiz;

import com.base.basesdk.data.response.study.StudyResponse;

import java.util.List;

public class MultiAnswerQuizItem {
    private int courseId;
    private int role;
    private String roleAvatar;
    /**
     * The list must be non-null, since hasSelection iterates it and the nested adapter is built
     * from it.
     */
    private List<StudyResponse.DatasBean.OptionsBean> list;
    private boolean isSelectAble;
    private String answer;

    public MultiAnswerQuizItem(int courseId, int role, String roleAvatar, List<StudyResponse.DatasBean.OptionsBean> list, boolean isSelectAble, String answer) {
        this.courseId = courseId;
        this.role = role;
        this.roleAvatar = roleAvatar;
        this.list = list;
        this.isSelectAble = isSelectAble;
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
        // A null avatar or answer comes back as an empty string, so callers need no null check.
        return roleAvatar == null ? "" : roleAvatar;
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

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
