/*
 * Private fields for one week's id, audience, arrangement and materials, each read and written
 * through a getter and setter pair.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeWeekDetailRes {

    private int week_id; // 周id
    private String course_object; // 课程对象
    private String course_arrangement; // 课程安排
    private String course_materials; // 课程教材

    /**
     * No getter here turns null into an empty string, so the three string getters can return null;
     * week_id reads 0 when unset.
     */
    public int getWeek_id() {
        return week_id;
    }

    public void setWeek_id(int week_id) {
        this.week_id = week_id;
    }

    public String getCourse_object() {
        return course_object;
    }

    public void setCourse_object(String course_object) {
        this.course_object = course_object;
    }

    public String getCourse_arrangement() {
        return course_arrangement;
    }

    public void setCourse_arrangement(String course_arrangement) {
        this.course_arrangement = course_arrangement;
    }

    public String getCourse_materials() {
        return course_materials;
    }

    public void setCourse_materials(String course_materials) {
        this.course_materials = course_materials;
    }
}
