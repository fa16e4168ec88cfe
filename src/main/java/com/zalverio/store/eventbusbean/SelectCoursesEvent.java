/*
 * Carries a course bean together with an action code, which the two constants name as cancel (1)
 * or select (2).
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.response.circle.CoursesBean;

public class SelectCoursesEvent {
    public final static int CANCLE_COURSES = 1;//取消课程
    public final static int SELECT_COURSES = 2;//选择课程

    /**
     * The constructor stores any int here; nothing restricts it to the two constants above.
     */
    public int type;
    public CoursesBean mClassCoursesBean;

    public SelectCoursesEvent(int type, CoursesBean mClassCoursesBean) {
        this.type = type;
        this.mClassCoursesBean = mClassCoursesBean;
    }
}
