/*
 * Tests the club owner's class screens against the server's seed: the class list, a class's
 * courses and the picker that adds a club course to it, the member list, the create and edit form,
 * and deletion. Each test signs in as the club owner and opens ClassActivity through openClasses,
 * which waits until both seed classes are listed. Results are checked both in the server's stored
 * rows and in lists that stay open underneath the screens launched from them. Two tests run in
 * Robolectric's native graphics mode, one of them measuring the intro field's text layout to work
 * out scroll distances.
 */
package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club's classes: one created (cover, stage, booklist) and renamed; a class's courses
 * (one added from the club's courses) and members; a class deleted.
 */
public class ClassesTest extends CircleStudyTestBase {

    /**
     * The class, course, picker and member screens all use this one list id, so this helper serves
     * each of them.
     */
    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview_frag_category);
    }

    private ClassActivity openClasses() {
        ClassActivity classes = launch(new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class));
        RecyclerView rows = list(classes);
        // Both seed classes must be listed before a test starts tapping rows.
        waitFor("the classes", () -> listShows(rows, "周末绘本班") && listShows(rows, "亲子共读班"));
        return classes;
    }

    @Test
    public void addsACourseToAClassAndListsItsMembers() {
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        clickRow(list(classes), "周末绘本班");
        ClassCoursesActivity courses = launch(nextStarted());
        waitFor("the class's courses", () -> listShows(list(courses), "《猜猜我有多爱你》共读课"));
        // the class's two families
        assertTrue(shows(row(list(courses), "《猜猜我有多爱你》共读课"), "2个家庭已预约"));

        clickRow(list(courses), "添加课程");
        ClassSelectCoursesActivity select = launch(nextStarted());
        RecyclerView clubCourses = list(select);
        waitFor("the club's courses", () -> listShows(clubCourses, "颜色认知小课堂"));
        // Clicks the row's selection area rather than the row; the confirm label then counts one
        // pick.
        click(row(clubCourses, "颜色认知小课堂").findViewById(R.id.select_layout));
        assertTrue(shows(select, "确定(1)"));
        tapTitleRight(select);
        // Counts all class_courses rows, not just this class's, so the total of three depends on
        // how many rows the seed holds.
        waitFor("the course added", () -> server.store().all("class_courses").size() == 3);
        // The courses screen, still open under the picker, must refresh itself with the added
        // course.
        waitFor("the refreshed courses", () -> listShows(list(courses), "颜色认知小课堂"));

        // Returns to the classes screen launched first; the row's more menu leads to the member
        // list.
        tap(row(list(classes), "周末绘本班"), "更多");
        tapInDialog("班级成员");
        MoreMemberActivityActivity members = launch(nextStarted());
        waitFor("the members", () -> listShows(list(members), "parent01") && listShows(list(members), "headmaster01"));
    }

    @Test
    public void aCourseIsPickedByTouchingIt() {
        // A picker finished by an earlier test is never destroyed here: it keeps its picks and its EventBus subscription.
        ConstantCache.mClassCoursesBeanList = null;
        // Clearing EventBus's cached default instance drops subscriptions left by earlier pickers,
        // and a fresh bus is built on its next use.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        clickRow(list(classes), "周末绘本班");
        ClassCoursesActivity courses = launch(nextStarted());
        waitFor("the class's courses", () -> listShows(list(courses), "《猜猜我有多爱你》共读课"));
        clickRow(list(courses), "添加课程");
        ClassSelectCoursesActivity select = launch(nextStarted());
        waitFor("the club's courses", () -> listShows(list(select), "颜色认知小课堂"));
        View pick = row(list(select), "颜色认知小课堂").findViewById(R.id.select_layout);
        long now = SystemClock.uptimeMillis();
        // A real down and then an up 50 ms later on the selection area, instead of performClick,
        // so the row's touch handling is what makes the pick.
        pick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pick.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(shows(select, "确定(1)"));
    }

    /** Drags a finger up over the view, from near its bottom, by the distance in steps of 10 px. */
    private static void dragUp(Activity a, View v, int distance) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Starts at the view's horizontal center, 5 px above its bottom edge, in window
        // coordinates, because the events go to the activity rather than the view.
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 10 px steps, stamped 1 ms per px. For a distance of 95 the last move is at 90
        // and the up lands at 95, so a remainder under 10 is covered only by the up.
        for (int moved = 10; moved <= distance; moved += 10) {
            a.dispatchTouchEvent(MotionEvent.obtain(now, now + moved, MotionEvent.ACTION_MOVE, x, y - moved, 0));
        }
        // The up is stamped 1000 ms after the down, well after the last move, which keeps the
        // release slow.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y - distance, 0));
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragOnALongIntroScrolledToItsEndScrollsTheForm() {
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        tapTitleRight(classes);
        CreateAndEditClassActivity form = launch(nextStarted());
        StringBuilder weeks = new StringBuilder();
        // Twelve lines of text make the intro taller than its box, so the field itself can scroll.
        for (int week = 1; week <= 12; week++) {
            weeks.append("第").append(week).append("周：读一本绘本。\n");
        }
        type(form, R.id.class_content_et, weeks.toString());
        EditText intro = (EditText) form.findViewById(R.id.class_content_et);
        // The form's scrolling page is taken as the first ScrollView under the window's decor
        // view.
        ScrollView page = first(form.getWindow().getDecorView(), ScrollView.class);
        // the intro is taller than its box: a first drag scrolls its text to the end
        int end = intro.getLayout().getHeight()
                - (intro.getHeight() - intro.getCompoundPaddingTop() - intro.getCompoundPaddingBottom());
        // Drags 30 px beyond what the text can scroll. For example, with a layout 600 px tall and
        // an inner box of 200 px, end is 400 and the drag is 430. The assertion expects exactly
        // end, so the extra 30 px must not scroll the text further.
        dragUp(form, intro, end + 30);
        assertEquals(end, intro.getScrollY());
        // a second drag on it moves the form
        dragUp(form, intro, 90);
        // Only a positive scroll is required of the page, not a particular distance.
        assertTrue(page.getScrollY() > 0);
    }

    @Test
    public void deletesAClass() {
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        click(row(list(classes), "亲子共读班").findViewById(R.id.more_bt));
        tapInDialog("删除班级");
        // The wait expects the chosen class to be row 2 in club_classes; the server row must go
        // before the list is checked.
        waitFor("the class deleted", () -> server.store().find("club_classes", "class_id", 2) == null);
        waitFor("the row gone", () -> !listShows(list(classes), "亲子共读班"));
        // The other class is still listed, so only the chosen row was removed.
        assertTrue(listShows(list(classes), "周末绘本班"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createsAClassWithACoverStageAndBooklistThenRenamesIt() {
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        tapTitleRight(classes);
        CreateAndEditClassActivity form = launch(nextStarted());
        ((EditText) form.findViewById(R.id.class_name_et)).setText("星期三故事班");
        ((EditText) form.findViewById(R.id.class_content_et)).setText("每周三傍晚讲故事。");
        click(form.findViewById(R.id.cover_layout));
        pickPhoto(form, picture("class_cover.png", 750, 375));
        click(form.findViewById(R.id.channel_layout));
        tapInDialog("自定义阶段");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_et)).setText("4-6岁");
        tapInDialog("确定");
        assertTrue(shows(form, "4-6岁"));
        click(form.findViewById(R.id.booklist_layout));
        // The intent is kept so that its result can be handed back to the form by hand below.
        Intent chooseBooklist = nextStarted();
        ClassSelectBookListActivity booklists = launch(chooseBooklist);
        // Waits for the picker's list to exist and to show the own list before tapping it.
        waitFor("the booklists", () -> booklists.findViewById(R.id.listview) != null
                && listShows((RecyclerView) booklists.findViewById(R.id.listview), "阳光馆长推荐：睡前故事"));
        RecyclerView mine = (RecyclerView) booklists.findViewById(R.id.listview);
        tap(row(mine, "阳光馆长推荐：睡前故事"), "选择");
        tapTitleRight(booklists);
        // Delivers the picker's result intent to the form as the answer to that request, which
        // Robolectric does not do on its own.
        shadowOf(form).receiveResult(chooseBooklist, Activity.RESULT_OK, shadowOf(booklists).getResultIntent());
        assertTrue(shows(form, "阳光馆长推荐：睡前故事"));

        tapTitleRight(form);
        waitFor("the class", () -> server.store().find("club_classes", "name", "星期三故事班") != null);
        JsonObject created = server.store().find("club_classes", "name", "星期三故事班");
        assertEquals("4-6岁", created.get("channel_name").getAsString());
        // 4101 is the id the chosen own list is expected to have on the server.
        assertEquals("4101", created.get("booklist_id").getAsString());
        // The creator is expected to be recorded as user 1002.
        assertEquals(1002, created.get("master_id").getAsInt());
        // The cover only has to be non-empty, as its stored value is not predicted.
        assertFalse(created.get("cover").getAsString().isEmpty());
        waitFor("the new class listed", () -> listShows(list(classes), "星期三故事班"));

        click(row(list(classes), "星期三故事班").findViewById(R.id.more_bt));
        tapInDialog("编辑班级信息");
        CreateAndEditClassActivity edit = launch(nextStarted());
        EditText name = (EditText) edit.findViewById(R.id.class_name_et);
        EditText desc = (EditText) edit.findViewById(R.id.class_content_et);
        waitFor("the class's details", () -> "星期三故事班".equals(name.getText().toString())
                && "每周三傍晚讲故事。".equals(desc.getText().toString()));
        assertTrue(shows(edit, "阳光馆长推荐：睡前故事"));
        // Save is already enabled on the filled edit form, unlike the course form, where it starts
        // off until something changes.
        assertTrue(titleRightEnabled(edit));
        name.setText("周三故事班");
        tapTitleRight(edit);
        // Looks the class up by the created id, since the name is what changes.
        waitFor("renamed", () -> "周三故事班".equals(server.store().find("club_classes", "class_id",
                created.get("class_id").getAsInt()).get("name").getAsString()));
        waitFor("the renamed class listed", () -> listShows(list(classes), "周三故事班"));
    }
}
