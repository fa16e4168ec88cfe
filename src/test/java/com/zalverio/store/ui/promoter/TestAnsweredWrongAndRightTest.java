/*
 * Drives the promoter's two tests through a failed run and then a passing one, checking what the
 * result screen shows and what the fake server's store holds. Each test signs in as the applicant,
 * marks them as paid and sets any earlier task as done, then opens the test. It answers by the
 * visible option text and follows each screen the app starts, in the order the app starts them. A
 * failed run must leave no college_progress row for its task, and a passed run must leave a row
 * with status 3. The quiz also writes one college_answers row per question.
 */
package com.zalverio.store.ui.promoter;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.ui.promoter.view.CollegeQuestionActivity;
import com.zalverio.store.ui.promoter.view.CollegeResultActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A test answered wrong, then right: the day test (checked by the app) and the knowledge quiz (answers
 * recorded and checked by the server). A wrong answer fails with the score and leaves the task to do; the
 * retry, answered right, passes it. A wrong answer confirmed again after going back to it stays wrong.
 */
public class TestAnsweredWrongAndRightTest extends TaskCollegeTestBase {

    @Test
    public void dayTestFailsThenPasses() {
        signInAs(APPLICANT);
        applicantHasPaid();
        applicantDid("3111"); // Day1's video was watched
        final CollegeDayTaskListActivity day = DayTaskVideoAndTestTest.openDay1();
        // The retest button only shows once the day list has loaded, so clicking before this wait
        // would hit a hidden view.
        waitFor("the day test", () -> day.findViewById(R.id.tv_retest).isShown());
        click(day, R.id.tv_retest);

        // Each launchNext takes the screen the previous click started, so the clicks and launches
        // must stay in the app's navigation order.
        final CollegeQuestion2Activity test = launchNext(CollegeQuestion2Activity.class);
        // The first answer is the wrong option and the second the right one, so one of the two
        // questions is wrong, which the failed screen reports as one error.
        DayTaskVideoAndTestTest.answer(test, "孩子越小越不需要陪读");
        DayTaskVideoAndTestTest.answer(test, "每天固定时间陪孩子读书");
        final CollegeResult2Activity failed = launchNext(CollegeResult2Activity.class);
        assertTrue(shows(failed, "错1题，继续加油"));
        // A failed day test writes no progress row for task 3112, which leaves the task to do.
        assertTrue(server.store().findAll("college_progress", "task_id", "3112").isEmpty());

        // Cancel on the failed result screen restarts the test, which is why a fresh question
        // screen is expected next.
        click(failed, R.id.btn_cancel);
        final CollegeQuestion2Activity retry = launchNext(CollegeQuestion2Activity.class);
        DayTaskVideoAndTestTest.answer(retry, "每天固定时间陪孩子读书");
        DayTaskVideoAndTestTest.answer(retry, "每天固定时间陪孩子读书");
        final CollegeResult2Activity passed = launchNext(CollegeResult2Activity.class);
        assertTrue(shows(passed, "恭喜，通过测试！"));
        // The retry leaves exactly the row the failed run did not, and its status is 3.
        assertEquals(3, server.store().findAll("college_progress", "task_id", "3112").get(0).get("status").getAsInt());
    }

    @Test
    public void aWrongAnswerStaysWrongWhenGoneBackTo() {
        signInAs(APPLICANT);
        applicantHasPaid();
        applicantDid("3111");
        final CollegeDayTaskListActivity day = DayTaskVideoAndTestTest.openDay1();
        waitFor("the day test", () -> day.findViewById(R.id.tv_retest).isShown());
        click(day, R.id.tv_retest);

        final CollegeQuestion2Activity test = launchNext(CollegeQuestion2Activity.class);
        DayTaskVideoAndTestTest.answer(test, "孩子越小越不需要陪读");
        // Waiting for the second question's text makes sure the list has moved on before a row of
        // it is clicked.
        waitFor("the second question", () -> shows(test, "每天固定时间陪孩子读书"));
        clickRow((RecyclerView) test.findViewById(R.id.list_view), "每天固定时间陪孩子读书");
        // The right option is picked on question two, then cancel goes back to question one, where
        // the earlier wrong choice must still be held.
        click(test, R.id.btn_cancel);
        waitFor("the first question again", () -> shows(test, "孩子越小越不需要陪读"));
        // The first confirm accepts the kept wrong answer on question one and the second accepts
        // the right pick on question two, so the result still counts one error.
        click(test, R.id.btn_confirm);
        click(test, R.id.btn_confirm);
        final CollegeResult2Activity failed = launchNext(CollegeResult2Activity.class);
        assertTrue(shows(failed, "错1题，继续加油"));
    }

    @Test
    public void quizFailsThenPasses() {
        signInAs(APPLICANT);
        applicantHasPaid();
        collegeMainShows(0, 3302);
        final CollegeArticleWebActivity page = DoCollegeTaskPageTest.openQuiz();
        // The null check is needed because the web page adds the start button only after it loads,
        // and findViewById returns null until then.
        waitFor("the exam's start", () -> page.findViewById(R.id.btn_next) != null && page.findViewById(R.id.btn_next).isShown());
        click(page, R.id.btn_next);

        final CollegeQuestionActivity quiz = launchNext(CollegeQuestionActivity.class);
        DoCollegeTaskPageTest.answer(quiz, "读得越快越好");
        DoCollegeTaskPageTest.answer(quiz, "图画丰富的绘本");
        DoCollegeTaskPageTest.answer(quiz, "15 到 30 分钟");
        // One of the three answers is wrong, so 2 of 3 right gives 66.7, which the screen shows as
        // 67 points.
        final CollegeResultActivity failed = launchNext(CollegeResultActivity.class);
        assertTrue(shows(failed, "67分，继续加油"));
        // The answers reach the store after the result screen appears, so the test waits for all
        // three rows before reading question 7101's right flag.
        waitFor("the answers recorded", () -> server.store().findAll("college_answers", "user_id", APPLICANT).size() == 3);
        assertEquals(false, server.store().find("college_answers", "question_id", "7101").get("right").getAsBoolean());
        assertTrue(server.store().findAll("college_progress", "task_id", "3302").isEmpty());

        // The fail button starts a new quiz screen for the retry.
        click(failed, R.id.btn_next_fail);
        final CollegeQuestionActivity retry = launchNext(CollegeQuestionActivity.class);
        DoCollegeTaskPageTest.answer(retry, "陪伴和交流");
        // In this retry one answer is enough to reach the result screen.
        final CollegeResultActivity passed = launchNext(CollegeResultActivity.class);
        assertTrue(shows(passed, "考试通过"));
        List<JsonObject> done = server.store().findAll("college_progress", "task_id", "3302");
        // Status 3 on the first progress row of task 3302 is the pass that the failed run did not
        // leave.
        assertEquals(3, done.get(0).get("status").getAsInt());
    }
}
