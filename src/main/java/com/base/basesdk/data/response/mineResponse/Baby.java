/*
 * Holds one child's id, name, sex, birthday, avatars and two int flags. Every field except
 * has_course has a setter, so a child can be filled in or changed field by field; has_course is
 * read-only here.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 宝贝信息。is_selected 为 1 表示当前选中的宝贝；has_course 为 1 表示有课程。
 */
public class Baby implements Serializable {

    /**
     * This is a primitive int, so a child whose id was never set reads 0.
     */
    private int baby_id;
    private String name;
    /**
     * Sex and birthday are plain strings, and nothing here checks their format.
     */
    private String sex;
    private String birthday;
    private String avatar;
    private String avatar_thumb;
    /**
     * Both flags are primitive ints that default to 0, meaning not selected and no course.
     */
    private int is_selected;
    private int has_course;

    public int getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(int baby_id) {
        this.baby_id = baby_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public int getHas_course() {
        return has_course;
    }
}
