package com.zalverio.store.ui.readfamlily_client;

import com.zalverio.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The headmaster's home (account role 2): the classes, a class's students, a student's
 * check-in calendar, the courses and their recruited families.
 */
public class HeadmasterHomeTest extends ReadFamilyClientTestBase {

    @Test
    public void followsAClassToAStudentsCheckIns() {
        signInAs(HEADMASTER, 2);
        RFCMainActivity main = startMain();
        waitShown(main, "2-3岁第三期");
        clickRow(main, "2-3岁第三期");
        RFCHeadmasterCourseDetailActivity detail = follow(RFCHeadmasterCourseDetailActivity.class);
        waitShown(detail, "豆豆(");
        assertTrue(shows(detail, "2-3岁正式课第三期"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("100%")); // 豆豆's check-in rate

        clickRow(detail, "豆豆(");
        RFStudentCardDetailActivity card = follow(RFStudentCardDetailActivity.class);
        // (the LRecyclerView stand-in has no refresh-header row, so this screen's "position - 1" picks the row above)
        assertEquals("501", card.getIntent().getStringExtra("it_periodical_id"));
        waitShown(card, "累计打卡");
        assertTrue(shows(card, "打卡率"));
    }

    @Test
    public void listsCoursesAndTheirRecruits() {
        signInAs(HEADMASTER, 2);
        RFCMainActivity main = startMain();
        waitShown(main, "课程招生");
        main.findViewById(R.id.iv_course_it).performClick();
        CollegeHeadMasterCourseListActivity courses = follow(CollegeHeadMasterCourseListActivity.class);
        waitShown(courses, "2-3岁亲子阅读正式课 第三期");
        clickRow(courses, "2-3岁亲子阅读正式课 第三期");
        CollegeHeadmasterUsersRecruitActivity recruits = follow(CollegeHeadmasterUsersRecruitActivity.class);
        waitShown(recruits, "豆豆妈妈");
        assertTrue(shows(recruits, "续费佣金：¥49.90"));
    }
}
