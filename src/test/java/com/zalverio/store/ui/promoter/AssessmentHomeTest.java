package com.zalverio.store.ui.promoter;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A college student in the assessment period opens the college (CollegeMainActivity): the seven days
 * are shown with the rules; the first day opens its tasks, a later day is still locked.
 */
public class AssessmentHomeTest extends TaskCollegeTestBase {

    @Test
    public void showsTheDaysAndOpensTheCurrentOne() {
        signInAs(APPLICANT);
        applicantHasPaid();
        open(CollegeMainActivity.class, null);
        final CollegeAssessActivity assess = launchNext(CollegeAssessActivity.class);
        waitFor("the rules", () -> dialog() != null && html(dialog()).contains("考核期共 7 天"));
        dialog().findViewById(R.id.btn_continue).performClick();
        waitFor("the seven days", () -> shows(assess, "Day1") && shows(assess, "Day7"));

        tap(assess, "Day3");
        assertEquals("请先完成Day1任务，次日解锁新任务", toast());
        tap(assess, "Day1");
        CollegeDayTaskListActivity day = launchNext(CollegeDayTaskListActivity.class);
        assertEquals(31, day.getIntent().getIntExtra("group_id", 0));
        assertTrue(day.getIntent().getIntExtra("group_status", 0) == 2);
    }
}
