/*
 * Theme details: video cover and link, lesson plan, course target and materials, all as strings.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeThemeDetailRes {

    public String video_cover; // 视频封面
    public String video_introduction_url; // 视频链接

    public String lesson_plan;

    public String course_target;

    public String materials;
}
