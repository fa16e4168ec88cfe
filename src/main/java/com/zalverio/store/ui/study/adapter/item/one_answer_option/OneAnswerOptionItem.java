/*
 * Holds one single-choice question row: a course id, a role, a role avatar, its answer options and
 * whether they can be tapped. The delegate and the option adapter both read the list and the
 * selectability from this object. The adapter changes the selected flags on the options in this
 * list in place, so the item always reflects the current choice.
 */
package com.zalverio.store.ui.study.adapter.item.one_answer_option;

import com.base.basesdk.data.response.study.StudyResponse;

import java.util.List;

public class OneAnswerOptionItem {

    private int courseId;
    private int role;
    private String roleAvatar;

    private List<StudyResponse.DatasBean.OptionsBean> list;
    /**
     * This is read at every bind to enable or disable the option cards, so a change here needs a
     * rebind to take effect.
     */
    private boolean isSelectAble;

    public OneAnswerOptionItem(int courseId, int role, String roleAvatar, List<StudyResponse.DatasBean.OptionsBean> list, boolean isSelectAble) {
        this.courseId = courseId;
        this.role = role;
        this.roleAvatar = roleAvatar;
        this.list = list;
        this.isSelectAble = isSelectAble;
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
