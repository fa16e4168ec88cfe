package com.zalverio.store.ui.readfamlily_client;

import com.zalverio.store.R;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The consultant's home (account role 3): the trial ("启蒙") and official ("精品") courses he
 * promotes, a course's students, the statistics, the paid orders and the students.
 */
public class ConsultantHomeTest extends ReadFamilyClientTestBase {

    @Test
    public void showsTheCoursesAndACoursesStudents() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "精品课程");
        // each section lists the courses of its kind: the trial course under "启蒙", the official ones under "精品"
        View trial = row(main, "启蒙课程");
        View official = row(main, "精品课程");
        assertTrue(shows(trial, "2-3岁亲子阅读启蒙课 第五期"));
        assertFalse(shows(trial, "2-3岁亲子阅读正式课 第三期"));
        assertTrue(shows(official, "2-3岁亲子阅读正式课 第三期"));
        assertTrue(shows(official, "3-4岁亲子阅读正式课 第一期"));
        assertFalse(shows(official, "2-3岁亲子阅读启蒙课 第五期"));
        tap(official, "全部"); // the section's link to all its courses
        waitShown(follow(CollegeConsultantCourseListActivity.class), "所有课程");

        clickRow(main, "2-3岁亲子阅读正式课 第三期");
        RFCConsultantCourseDetailActivity course = follow(RFCConsultantCourseDetailActivity.class);
        waitShown(course, "Lily(");
        assertTrue(shows(course, "班主任: headmaster01"));
        assertTrue(texts(course.getWindow().getDecorView()).toString(), texts(course.getWindow().getDecorView()).contains("完课率  40%"));
        assertEquals("2-3岁亲子阅读正式课第三期", ((android.widget.TextView) course.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
    }

    @Test
    public void opensStatisticsOrdersAndStudents() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "精品课程");

        tap(main, "数据统计");
        CollegeConsultantStaticsMainActivity statistics = follow(CollegeConsultantStaticsMainActivity.class);
        waitShown(statistics, "精品课统计");
        assertTrue(shows(statistics, "1891.00"));
        assertTrue(texts(statistics.getWindow().getDecorView()).contains("25%")); // renewal rate of the official courses

        tap(main, "推广订单");
        CollegePopularizeActivity orders = follow(CollegePopularizeActivity.class);
        waitShown(orders, "订单编号：C2024050100008");
        assertTrue(shows(orders, "豆豆妈妈"));

        tap(main, "我的学员");
        CollegeStudentMainActivity students = follow(CollegeStudentMainActivity.class);
        waitShown(students, "2-3岁 第三期");
        assertTrue(shows(students, "parent01"));
        assertTrue(texts(students.getWindow().getDecorView()).contains("40%"));
    }
}
