/*
 * Checks the course edit form's save rule and the path a saved edit takes. The form is reached
 * from the courses list's 编辑课程信息 action on the seed course with id 1, and the test waits until its
 * name field holds that course's title. Save, the title bar's right action, starts off while
 * nothing has changed and turns on after a change. It turns off whenever the name or the
 * description is empty. A saved edit must reach the server's club_courses row, refresh the list
 * and finish the form. The second test removes the course's channel_id to edit a course whose
 * stage has a name but no id.
 */
package com.zalverio.store.ui.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course form: saving needs a name and a description (an emptied field turns save off); the
 * saved edit reaches the server and the list.
 */
public class CourseFormRulesTest extends CircleStudyTestBase {

    private static RecyclerView openCourses() {
        CoursesActivity courses = launch(new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class));
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.recyclerview_frag_category);
        // The seed course must be listed before its edit action can be found in its row.
        waitFor("the courses", () -> listShows(list, "《猜猜我有多爱你》共读课"));
        return list;
    }

    /** Opens the edit form of the course the seed lists and waits until it is filled. */
    private static CreateAndEditCoursesActivity editTheFirstCourse(RecyclerView list) {
        // Looks up the row's 编辑课程信息 control by its text and clicks it.
        click(find(row(list, "《猜猜我有多爱你》共读课"), "编辑课程信息"));
        CreateAndEditCoursesActivity form = launch(nextStarted());
        EditText name = (EditText) form.findViewById(R.id.courses_name_et);
        // Checks made before the name arrives would see the form before it is filled, so each test
        // starts after this wait.
        waitFor("the course", () -> "《猜猜我有多爱你》共读课".equals(name.getText().toString()));
        return form;
    }

    @Test
    public void anEmptiedNameKeepsTheCourseFromBeingSaved() {
        signInAs(CLUB_OWNER);
        RecyclerView list = openCourses();
        CreateAndEditCoursesActivity form = editTheFirstCourse(list);
        EditText name = (EditText) form.findViewById(R.id.courses_name_et);
        assertFalse(titleRightEnabled(form)); // nothing changed yet

        name.setText("《猜猜我有多爱你》亲子共读");
        assertTrue(titleRightEnabled(form)); // a change can be saved
        // An empty name turns save off even though the field now differs from the saved title.
        name.setText("");
        assertFalse(titleRightEnabled(form));
        name.setText("《猜猜我有多爱你》亲子共读");
        assertTrue(titleRightEnabled(form));
        ((EditText) form.findViewById(R.id.courses_content_et)).setText("");
        // The description follows the same rule: emptying it turns save off although the name is
        // valid.
        assertFalse(titleRightEnabled(form));
        ((EditText) form.findViewById(R.id.courses_content_et)).setText("读绘本，说说怎样表达爱。");
        // Saves a new name and a new description together, both checked on the server below.
        tapTitleRight(form);
        waitFor("the saved course", () -> "《猜猜我有多爱你》亲子共读".equals(
                server.store().find("club_courses", "course_id", 1).get("title").getAsString()));
        assertEquals("读绘本，说说怎样表达爱。", server.store().find("club_courses", "course_id", 1).get("course_desc").getAsString());
        waitFor("the list refreshed", () -> listShows(list, "《猜猜我有多爱你》亲子共读"));
        // Checked only after the list has refreshed; the form finishes itself after a successful
        // save.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCourseWithACustomStageCanBeEdited() {
        signInAs(CLUB_OWNER);
        server.store().find("club_courses", "course_id", 1).remove("channel_id"); // a custom stage has no id
        CreateAndEditCoursesActivity form = editTheFirstCourse(openCourses());
        EditText name = (EditText) form.findViewById(R.id.courses_name_et);
        // The start time is still filled for such a course, so the form loaded despite the missing
        // id.
        assertFalse(((TextView) form.findViewById(R.id.start_time_tv)).getText().toString().isEmpty());
        name.setText("《猜猜我有多爱你》亲子共读");
        tapTitleRight(form);
        waitFor("the saved course", () -> "《猜猜我有多爱你》亲子共读".equals(
                server.store().find("club_courses", "course_id", 1).get("title").getAsString()));
        // The stage name 3-6岁 survives the save even though its id was removed beforehand.
        assertEquals("3-6岁", server.store().find("club_courses", "course_id", 1).get("channel_name").getAsString());
    }
}
