/*
 * Holds a partial edit of a course, with the same fields as course creation apart from live type
 * and lecturer, which this body does not carry.
 */
package com.base.basesdk.data.param.circle;

/**
 * 编辑课程参数；只发送设置过的字段。
 */
public class EditCourseParam {

    public String title;
    public String course_desc;
    public String cover;
    public Integer channel_id;
    public String channel_name;
    public Long live_time;
    public Long live_end_time;
    public Integer goods_id;
    public String courseware_format;
}
