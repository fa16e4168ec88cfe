package com.zalverio.store.ui.promoter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.ui.promoter.view.CollegeQuestionActivity;
import com.zalverio.store.ui.promoter.view.CollegeResultActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One college task page, an exam (the knowledge class quiz): opened from the college main screen
 * with the extras of CollegeArticleWebActivity.startTask, its questions answered right; the answers are
 * recorded, the task is done and the result page says so.
 */
public class DoCollegeTaskPageTest extends TaskCollegeTestBase {

    /** The quiz page as the college main screen opens a task still to do. */
    static CollegeArticleWebActivity openQuiz() {
        Bundle extras = new Bundle();
        extras.putString("it_promoter_task_title", "亲子共读小测验");
        extras.putInt("it_college_article_type", CollegeArticleWebActivity.ARTICLE_TYPE_ARTICLE);
        extras.putInt("it_college_task_id", 3302);
        extras.putInt("it_college_template_id", 13);
        extras.putInt("it_college_task_status", 2);
        extras.putInt("it_college_task_stage", 0);
        return open(CollegeArticleWebActivity.class, extras);
    }

    /** Picks the option with the text on the current question (the quiz moves on by itself). */
    static void answer(final CollegeQuestionActivity quiz, final String option) {
        waitFor("the question with " + option, () -> shows(quiz, option));
        clickRow((RecyclerView) quiz.findViewById(R.id.list_view), option);
    }

    /** Starts the exam on the quiz page, answers its three questions and returns the result page. */
    static CollegeResultActivity takeTheQuiz() {
        collegeMainShows(0, 3302);
        final CollegeArticleWebActivity page = openQuiz();
        waitFor("the exam's start", () -> page.findViewById(R.id.btn_next) != null && page.findViewById(R.id.btn_next).isShown());
        click(page, R.id.btn_next);

        final CollegeQuestionActivity quiz = launchNext(CollegeQuestionActivity.class);
        answer(quiz, "陪伴和交流");
        answer(quiz, "图画丰富的绘本");
        answer(quiz, "15 到 30 分钟");
        return launchNext(CollegeResultActivity.class);
    }

    @Test
    public void passesTheQuiz() {
        signInAs(APPLICANT);
        applicantHasPaid();
        final CollegeResultActivity result = takeTheQuiz();
        assertTrue(shows(result, "考试通过"));
        assertEquals(3, server.store().findAll("college_progress", "task_id", "3302").get(0).get("status").getAsInt());
        waitFor("the answers recorded", () -> server.store().findAll("college_answers", "user_id", APPLICANT).size() == 3);
        click(result, R.id.btn_next); // with no next task known, "next" closes the result
        assertTrue(result.isFinishing());
    }

    /** A question listing no option A is judged on the option tapped. */
    @Test
    public void passesAQuestionWithoutOptionA() {
        signInAs(APPLICANT);
        applicantHasPaid();
        JsonObject first = server.store().find("college_papers", "task_id", "3302").getAsJsonArray("question_list").get(0).getAsJsonObject();
        first.getAsJsonObject("options").remove("A");
        first.getAsJsonObject("options").addProperty("B", "陪伴和交流");
        first.addProperty("answer", "B");
        assertTrue(shows(takeTheQuiz(), "考试通过"));
    }
}
