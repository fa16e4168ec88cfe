/*
 * Takes today's course quiz as a parent with contents 101 to 111 marked studied, so that presses
 * of next reach the quiz entry and then start the quiz screen. The quiz is launched from the
 * recorded intent, and its two questions are answered, the second with two choices. After
 * submitting, the test checks the result text and the answers stored on the server.
 */
package com.zalverio.store.ui.study;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The course's quiz opens from "next"; both questions answered and submitted, the result
 * shows and the server keeps the answers.
 */
public class TestOrSurveyTest extends CircleStudyTestBase {

    @Test
    public void answersTheCoursesQuiz() {
        signInAs(PARENT);
        studied(PARENT, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111);
        StudyCourseActivity course = openTodaysCourse();
        // The first press only shows the quiz entry text; the second press starts the quiz
        // activity.
        click(course.findViewById(R.id.fl_next));
        assertTrue(shows(course, "进入随堂小测"));
        click(course.findViewById(R.id.fl_next));
        Intent started = nextStarted();
        assertEquals(TestSurveyActivity.class.getName(), started.getComponent().getClassName());

        TestSurveyActivity quiz = launch(started);
        waitFor("the questions", () -> shows(quiz, "消防车是什么颜色？"));
        tap(quiz, "A.红色");
        click(quiz.findViewById(R.id.fl_next));
        // The second question keeps both tapped choices and sends them joined by a comma, as the
        // check on question 9002 expects.
        tap(quiz, "A.西瓜瓤");
        tap(quiz, "B.番茄");
        assertTrue(shows(quiz, "提交"));
        click(quiz.findViewById(R.id.fl_next));
        waitFor("the result", () -> shows(quiz, "棒棒哒！再接再厉！"));
        assertTrue(shows(quiz, "返回课堂"));
        assertEquals("A,B", server.store().find("study_answers", "question_id", 9002).get("answer").getAsString());
        // Two rows for user 1001: one per question, not one per chosen option.
        assertEquals(2, server.store().findAll("study_answers", "user_id", 1001).size());
    }
}
