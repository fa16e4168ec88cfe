/*
 * Describes a new course. Its numeric fields are boxed so unset ones stay null, and the start and
 * end times are Long values in seconds.
 */
package com.base.basesdk.data.param.circle;

/**
 * 创建课程参数。live_time / live_end_time 为开始 / 结束时间（秒）；live_type 为直播类型；lecturer_id 为讲师。
 */
public class CreateCourseParam {

    public String title;
    public String course_desc;
    public String cover;
    public Integer channel_id;
    public String channel_name;
    public Integer live_type;
    public Long live_time;
    public Long live_end_time;
    /**
     * Boxed, so the lecturer can be left null when not chosen.
     */
    public Integer lecturer_id;
    public Integer goods_id;
    public String courseware_format;
}
