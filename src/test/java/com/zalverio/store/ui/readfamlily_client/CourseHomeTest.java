package com.zalverio.store.ui.readfamlily_client;

import com.zalverio.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab of the parent client shows the current child's course: the official course
 * (class, themes with progress, this week's days, today's lesson and check-in state) or, for a child
 * without one, the trial course page.
 */
public class CourseHomeTest extends ReadFamilyClientTestBase {

    @Test
    public void showsTheOfficialCourseOfTheCurrentChild() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "2-3岁正式课第3期1班");
        waitShown(main, "颜色的世界");
        assertTrue(shows(main, "学习进度  8/10"));
        waitShown(main, "蓝色和绿色"); // week 2: Lily started 9 days ago
        waitShown(main, "整理玩具时按颜色分类。"); // today's lesson, day 3 of the week
        assertEquals("未打卡", ((android.widget.TextView) main.findViewById(R.id.tv_card)).getText().toString());
    }

    @Test
    public void showsTheTrialCourseForAChildWithoutAnOfficialOne() {
        server.store().find("babies", "baby_id", 3001).addProperty("is_selected", 0);
        server.store().find("babies", "baby_id", 3002).addProperty("is_selected", 1);
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "Tom");
        waitShown(main, "豆豆");
        assertTrue(texts(main.getWindow().getDecorView()).toString(), shows(main, "2-3岁亲子阅读正式课"));
    }
}
