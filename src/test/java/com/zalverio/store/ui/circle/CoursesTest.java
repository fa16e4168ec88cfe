/*
 * Robolectric test of the club owner's course list: it checks the family counts on two course
 * rows, adds one course to a class through the class picker dialog, then opens that course's
 * details. The steps depend on each other in order. The class tag only appears on the row after
 * the server has stored the link. The details screen is launched from the intent the list started,
 * because Robolectric records started activities and does not run them.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The club's courses; one is added to a class from the class picker, and its details are
 * viewed.
 */
public class CoursesTest extends CircleStudyTestBase {

    @Test
    public void addsACourseToAClassAndViewsIt() {
        signInAs(CLUB_OWNER);
        CoursesActivity courses = launch(new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class));
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.recyclerview_frag_category);
        // Rows come from the stub server asynchronously, so every later row lookup waits for this
        // one title to be listed first.
        waitFor("the courses", () -> listShows(list, "颜色认知小课堂"));
        // families of the classes a course is in: two in 周末绘本班, none for a course in no class
        assertTrue(shows(row(list, "《猜猜我有多爱你》共读课"), "2个家庭已预约"));
        assertTrue(shows(row(list, "颜色认知小课堂"), "0个阅读家庭已学习"));

        // add_class2 is the per-row button that opens the class picker as a dialog, so the list
        // inside is reached through the latest dialog and not the activity.
        click(row(list, "颜色认知小课堂").findViewById(R.id.add_class2));
        RecyclerView classes = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor("the classes to choose", () -> listShows(classes, "周末绘本班"));
        // Guards against the picker having fallen back to its load-failure text, which would
        // otherwise still leave the wait above satisfied only if that text happened to match.
        assertFalse(shows(dialog(), "加载失败，点击重试"));
        clickRow(classes, "周末绘本班");
        // The confirm button's label carries the number of classes ticked, so "(1)" only matches
        // after exactly one row is selected.
        tapInDialog("确定(1)");
        // Waits on the server store rather than the UI: the seeded store reaches 3 class_courses
        // rows only after this one link is added.
        waitFor("the course in the class", () -> server.store().all("class_courses").size() == 3);
        waitFor("the class's tag", () -> shows(row(list, "颜色认知小课堂"), "周末绘本班"));

        click(find(row(list, "颜色认知小课堂"), "查看课程信息"));
        // nextStarted hands back the intent the row's button started; the test then launches it
        // itself.
        Intent info = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), info.getComponent().getClassName());
        CourseInfoActivity details = launch(info);
        waitFor("the course's details", () -> shows(details, "颜色认知小课堂") && shows(details, "认识红黄蓝。"));
        assertTrue(shows(details, "适合阶段:0-3岁"));
    }
}
