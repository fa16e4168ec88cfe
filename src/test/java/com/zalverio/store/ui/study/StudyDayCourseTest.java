package com.zalverio.store.ui.study;

import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A parent opens today's course; "next" shows its first content, which is reported done.
 */
public class StudyDayCourseTest extends CircleStudyTestBase {

    @Test
    public void studiesTodaysCourse() {
        signInAs(PARENT);
        StudyCourseActivity activity = openTodaysCourse();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_study);
        assertEquals(2, list.getAdapter().getItemCount()); // the lesson's title and the blank placeholder

        click(activity.findViewById(R.id.fl_next));
        waitFor("the first content reported", () -> !server.store().findAll("study_progress", "course_id", 101).isEmpty());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(true, shows(activity, "读绘本"));
        assertEquals(1001, server.store().findAll("study_progress", "course_id", 101).get(0).get("user_id").getAsInt());
    }
}
