package com.zalverio.store.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * Job 92: the club's classes; a class's courses (one added from the club's courses), its members,
 * and deleting a class.
 */
public class ClassesTest extends CircleStudyTestBase {

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview_frag_category);
    }

    private ClassActivity openClasses() {
        ClassActivity classes = launch(new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class));
        RecyclerView rows = list(classes);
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

        clickRow(list(courses), "添加课程");
        ClassSelectCoursesActivity select = launch(nextStarted());
        RecyclerView clubCourses = list(select);
        waitFor("the club's courses", () -> listShows(clubCourses, "颜色认知小课堂"));
        click(row(clubCourses, "颜色认知小课堂").findViewById(R.id.select_layout));
        assertTrue(shows(select, "确定(1)"));
        tapTitleRight(select);
        waitFor("the course added", () -> server.store().all("class_courses").size() == 3);
        waitFor("the refreshed courses", () -> listShows(list(courses), "颜色认知小课堂"));

        click(row(list(classes), "周末绘本班").findViewById(R.id.more_bt));
        tapInDialog("班级成员");
        MoreMemberActivityActivity members = launch(nextStarted());
        waitFor("the members", () -> listShows(list(members), "parent01") && listShows(list(members), "headmaster01"));
    }

    @Test
    public void deletesAClass() {
        signInAs(CLUB_OWNER);
        ClassActivity classes = openClasses();
        click(row(list(classes), "亲子共读班").findViewById(R.id.more_bt));
        tapInDialog("删除班级");
        waitFor("the class deleted", () -> server.store().find("club_classes", "class_id", 2) == null);
        waitFor("the row gone", () -> !listShows(list(classes), "亲子共读班"));
        assertTrue(listShows(list(classes), "周末绘本班"));
    }
}
