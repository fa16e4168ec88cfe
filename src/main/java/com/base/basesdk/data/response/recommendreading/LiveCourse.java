package com.base.basesdk.data.response.recommendreading;

import com.base.basesdk.data.response.circle.CoursesBean;

/**
 * 推荐阅读里的直播课程，字段与读书会课程 CoursesBean 相同（cover、title、learned_desc、
 * live_status：1 直播中，2、4 已完结，3 即将开播；live_time 为开播时间，单位秒）。
 */
public class LiveCourse extends CoursesBean {
}
