package com.zalverio.store.ui.study;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 86: a parent opens today's course; its first content is shown after "next" and reported done.
 */
public class StudyDayCourseTest extends CircleStudyTestBase {

    @Test
    public void studiesTodaysCourse() {
        signInAs(PARENT);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // what the schedule and the card calendar do from their screens
        StudyCourseActivity.GoToStudy(Robolectric.setupActivity(Activity.class), today);
        final StudyCourseActivity activity = launch(nextStarted());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_study);
        waitFor("the course", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount()); // the title and the blank placeholder

        activity.findViewById(R.id.fl_next).performClick();
        waitFor("the first content reported", () -> server.store().findAll("study_progress", "course_id", 101).size() == 1);
        assertEquals(3, list.getAdapter().getItemCount());
        JsonObject done = server.store().findAll("study_progress", "course_id", 101).get(0);
        assertEquals(1001, done.get("user_id").getAsInt());
    }
}
