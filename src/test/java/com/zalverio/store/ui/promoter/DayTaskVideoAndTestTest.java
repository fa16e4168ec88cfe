package com.zalverio.store.ui.promoter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The student opens Day1 (as the assessment home's day item does), watches the day's video to the end,
 * takes the day test, answers both questions right and sees the pass.
 */
public class DayTaskVideoAndTestTest extends TaskCollegeTestBase {

    /** Day1's task list as the assessment home opens it. */
    static CollegeDayTaskListActivity openDay1() {
        Bundle extras = new Bundle();
        extras.putString("group_name", "Day1");
        extras.putInt("group_id", 31);
        extras.putInt("group_status", 2);
        extras.putBoolean("it_college_last_day", false);
        return open(CollegeDayTaskListActivity.class, extras);
    }

    /** On the day test screen, picks the option with the text for the current question and confirms. */
    static void answer(CollegeQuestion2Activity test, String option) {
        waitFor("the question", () -> shows(test, option));
        clickRow((RecyclerView) test.findViewById(R.id.list_view), option);
        click(test, R.id.btn_confirm);
    }

    @Test
    public void watchesTheVideoAndPassesTheTest() {
        signInAs(APPLICANT);
        applicantHasPaid();
        final CollegeDayTaskListActivity day = openDay1();
        waitFor("the day's video", () -> shows(day, "Day1 课程：认识亲子阅读"));
        tap(day, "Day1 课程：认识亲子阅读");

        final CollegeDayDetailActivity video = launchNext(CollegeDayDetailActivity.class);
        waitFor("the video", () -> videoView(video.getWindow().getDecorView()) != null
                && videoView(video.getWindow().getDecorView()).isShown());
        videoEnds(video.getWindow().getDecorView());
        waitFor("the video task done", () -> server.store().findAll("college_progress", "task_id", "3111").size() == 1);
        waitFor("the test invitation", () -> dialog() != null && dialog().findViewById(R.id.btn_continue) != null);
        clickInDialog(R.id.btn_continue);

        final CollegeQuestion2Activity test = launchNext(CollegeQuestion2Activity.class);
        answer(test, "每天固定时间陪孩子读书");
        answer(test, "每天固定时间陪孩子读书");
        final CollegeResult2Activity result = launchNext(CollegeResult2Activity.class);
        assertEquals(true, shows(result, "恭喜，通过测试！"));
        assertEquals(3, server.store().findAll("college_progress", "task_id", "3112").get(0).get("status").getAsInt());
    }
}
