/*
 * Checks the submit rules of the course survey screen, opened straight from an intent for course
 * 113 with type 9 rather than through the course list. openSurvey builds that intent and waits for
 * the first question, and rate answers the star question by touching the rating bar. The tests
 * cover the next button's clickable state, a whitespace-only answer refused by the server, a text
 * answer that comes back unchanged, a one-question survey already answered, and backing out after
 * a failed load.
 */
package com.zalverio.store.ui.study;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.willy.ratingbar.BaseRatingBar;
import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of a test or survey: submitting needs every answer, a blank text answer counts as
 * missing on the server, and a text answer travels Base64-encoded.
 */
public class TestSurveyRulesTest extends CircleStudyTestBase {

    /**
     * The questions arrive from the server after launch, so the helper waits for the rating
     * question's text before any test touches the views.
     */
    private TestSurveyActivity openSurvey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestSurveyActivity.class);
        intent.putExtra("courseId", 113);
        intent.putExtra("type", 9);
        TestSurveyActivity survey = launch(intent);
        waitFor("the questions", () -> shows(survey, "给今天的课打个分吧"));
        return survey;
    }

    @Test
    public void aSurveyWithAnAnswerMissingIsNotTaken() {
        signInAs(PARENT);
        TestSurveyActivity survey = openSurvey();
        rate(survey, 4);
        click(survey.findViewById(R.id.fl_next));
        EditText text = (EditText) survey.findViewById(R.id.et_answer);
        text.setText("读绘本");
        // The next button's clickable state follows the text locally: any text enables it and
        // emptying it disables it again, before any request is sent.
        assertTrue(survey.findViewById(R.id.fl_next).isClickable());
        text.setText("");
        assertFalse(survey.findViewById(R.id.fl_next).isClickable());

        text.setText("   "); // shown as answered, blank for the server
        // Whitespace passes the local check, but the server rejects it with its toast, so nothing
        // is stored and the result screen never shows.
        click(survey.findViewById(R.id.fl_next));
        waitFor("the server's answer", () -> "还有题目没有回答".equals(toast()));
        assertTrue(server.store().all("study_answers").isEmpty());
        assertFalse(shows(survey, "返回课堂"));
    }

    @Test
    public void aTextAnswerIsSentEncodedAndKept() {
        signInAs(PARENT);
        TestSurveyActivity survey = openSurvey();
        rate(survey, 5);
        click(survey.findViewById(R.id.fl_next));
        ((EditText) survey.findViewById(R.id.et_answer)).setText("读绘本|唱歌");
        click(survey.findViewById(R.id.fl_next));
        waitFor("the thanks", () -> shows(survey, "感谢您真诚的反馈！有了您的帮助， 我们会更加快速成长。"));
        // The text is Base64-encoded on the way out and decoded by the server, so the stored value
        // equals the typed text, separator included.
        assertEquals("读绘本|唱歌", server.store().find("study_answers", "question_id", 9012).get("answer").getAsString());
        assertEquals("5", server.store().find("study_answers", "question_id", 9011).get("answer").getAsString());
    }

    @Test
    public void aTakenOneQuestionSurveyLeadsBackToTheCourse() {
        signInAs(PARENT);
        // Removing the second question and storing a rating of 4 for 9011 leaves a one-question
        // survey that is already answered. It opens on the back-to-course button, and clicking
        // that finishes the screen.
        server.store().find("study_contents", "course_id", 113).getAsJsonArray("questions").remove(1);
        JsonObject rated = new JsonObject();
        rated.addProperty("user_id", 1001);
        rated.addProperty("question_id", 9011);
        rated.addProperty("answer", "4");
        server.store().insert("study_answers", null, rated);
        TestSurveyActivity survey = openSurvey();
        assertTrue(shows(survey, "返回课堂"));
        click(survey.findViewById(R.id.fl_next));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void backAfterAFailedLoadCloses() {
        signInAs(PARENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestSurveyActivity.class);
        // The server has no survey for course 999, so the load fails and shows the retry text;
        // back must still finish the activity.
        intent.putExtra("courseId", 999);
        intent.putExtra("type", 9);
        TestSurveyActivity survey = launch(intent);
        waitFor("the failed load", () -> shows(survey, "加载失败，点击重试"));
        survey.onBackPressed();
        assertTrue(survey.isFinishing());
    }

    /** Touches the bar on the star (the bar's five stars share its width): the question is answered. */
    private static void rate(TestSurveyActivity survey, int stars) {
        BaseRatingBar bar = (BaseRatingBar) survey.findViewById(R.id.rb_answer);
        // Aims at the middle of the chosen star: for a 500-pixel bar and 4 stars, x = 500 × 3.5 /
        // 5 = 350, inside the fourth star's span of 300 to 400.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        assertTrue(survey.findViewById(R.id.fl_next).isClickable());
    }
}
