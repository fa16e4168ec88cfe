/*
 * Robolectric test of creating a course from the club's course list, driven through the form
 * screen and a separate book picker screen. Each screen the flow starts is captured as an intent
 * and launched by hand. The book picker's result is fed back into the form with receiveResult,
 * since the two activities are not linked by the test runtime. After submitting, the test checks
 * the stored club_courses record field by field, including the times the pickers produced. It then
 * checks that the original list, still open, shows the new course with the same start time the
 * form displayed.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new course is created from the club's course list: name, description, a custom stage,
 * start and end time from the time pickers, a cover from the album, a book found by its name; the
 * list then shows it.
 */
public class CreateCourseTest extends CircleStudyTestBase {

    @Test
    public void createsACourseFromTheCourseList() {
        signInAs(CLUB_OWNER);
        CoursesActivity courses = launch(new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class));
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.recyclerview_frag_category);
        waitFor("the courses", () -> listShows(list, "颜色认知小课堂"));

        // The "create course" entry is a row of the same list, so it is found by its text like any
        // course.
        clickRow(list, "创建课程");
        Intent create = nextStarted();
        assertEquals(CreateAndEditCoursesActivity.class.getName(), create.getComponent().getClassName());
        CreateAndEditCoursesActivity form = launch(create);
        ((EditText) form.findViewById(R.id.courses_name_et)).setText("《好饿的毛毛虫》手偶课");
        ((EditText) form.findViewById(R.id.courses_content_et)).setText("用手偶讲毛毛虫的一周。");
        tap(form, "课程阶段");
        // Choosing a custom stage opens a second dialog with a text field; the typed stage is what
        // ends up in channel_name.
        tapInDialog("自定义阶段");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_et)).setText("0-3岁");
        tapInDialog("确定");
        // Taken before the time pickers run so the stored live_time can be compared against a
        // lower bound; seconds, to match the server's fields.
        long now = System.currentTimeMillis() / 1000;
        tap(form, "开始时间");
        // The pickers are confirmed with their preset values; nothing is scrolled, so the stored
        // times are whatever the form offers by default.
        tapInDialog("完成");
        tap(form, "结束时间");
        tapInDialog("完成");
        // The submit button stays disabled while the cover is missing, even with name, text, stage
        // and times filled in.
        assertFalse(titleRightEnabled(form)); // no cover yet
        tap(form, "添加课程封面");
        pickPhoto(form, picture("course_cover.png", 750, 375));
        tap(form, "关联书籍");
        Intent chooseBook = nextStarted();
        SelectBookActivity books = launch(chooseBook);
        ((EditText) books.findViewById(R.id.search_et)).setText("毛毛虫");
        RecyclerView found = (RecyclerView) books.findViewById(R.id.recyclerview_frag_category);
        waitFor("the books found", () -> listShows(found, "好饿的毛毛虫"));
        clickRow(found, "好饿的毛毛虫");
        tapTitleRight(books);
        // Delivers the picker's result intent to the form under the request the form started it
        // with; without this the form never learns which book was chosen.
        shadowOf(form).receiveResult(chooseBook, Activity.RESULT_OK, shadowOf(books).getResultIntent());
        assertTrue(shows(form, "好饿的毛毛虫"));
        // Read before submitting, because the form finishes afterwards; the same text must then
        // appear on the new list row.
        String start = ((TextView) form.findViewById(R.id.start_time_tv)).getText().toString();
        tapTitleRight(form);

        waitFor("the new course", () -> server.store().find("club_courses", "title", "《好饿的毛毛虫》手偶课") != null);
        JsonObject course = server.store().find("club_courses", "title", "《好饿的毛毛虫》手偶课");
        assertEquals(1, course.get("club_id").getAsInt());
        assertEquals("0-3岁", course.get("channel_name").getAsString());
        assertTrue(course.get("cover").getAsString().length() > 0);
        // 5002 is the goods id the store gives the book picked by the search.
        assertEquals(5002, course.get("goods_id").getAsInt());
        long liveTime = course.get("live_time").getAsLong();
        // 3540 seconds is an hour less 60 seconds, leaving a minute of slack below the hour the
        // message states.
        assertTrue("starts an hour from now or later", liveTime >= now + 3540);
        assertTrue("ends an hour after the start or later", course.get("live_end_time").getAsLong() >= liveTime + 3600);
        waitFor("the list shows it", () -> listShows(list, "《好饿的毛毛虫》手偶课"));
        // Compares the list row with the start text the form showed, so list and form must format
        // the time the same way.
        assertTrue(shows(row(list, "《好饿的毛毛虫》手偶课"), start));
        assertTrue(form.isFinishing());
    }
}
