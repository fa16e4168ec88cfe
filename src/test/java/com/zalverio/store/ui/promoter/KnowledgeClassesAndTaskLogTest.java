/*
 * Walks the knowledge class screens for an applicant who has paid and finished 3301, with each
 * screen opened without extras. From the class list the test opens a lesson, one class's page and
 * the finished-task log, taking each as the next started activity. Each screen's text is waited
 * for before it is checked, because the content arrives from the test server.
 */
package com.zalverio.store.ui.promoter;

import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.ui.promoter.view.CollegeKnowledgeClassActivity;
import com.zalverio.store.ui.promoter.view.CollegeKnowledgeClassPageActivity;
import com.zalverio.store.ui.promoter.view.CollegeKnowledgeUserFinishedActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The knowledge classes (never started in the app; built with no extras): the classes with their
 * lessons, one class's page, a lesson opened to read, and the student's own log of finished tasks.
 */
public class KnowledgeClassesAndTaskLogTest extends TaskCollegeTestBase {

    @Test
    public void browsesTheClassesAndTheOwnLog() {
        signInAs(APPLICANT);
        applicantHasPaid();
        // The log checked at the end needs a finished task to list, and this is the one it shows.
        applicantDid("3301");
        final CollegeKnowledgeClassActivity classes = open(CollegeKnowledgeClassActivity.class, null);
        waitFor("the classes", () -> shows(classes, "亲子阅读") && shows(classes, "阅读推广"));
        assertTrue(shows(classes, "怎样办一场读书会"));

        tap(classes, "什么是亲子共读");
        final CollegeArticleWebActivity lesson = launchNext(CollegeArticleWebActivity.class);
        waitFor("the lesson", () -> html(lesson.getWindow().getDecorView()).contains("亲子共读是家长和孩子一起读书"));

        // The title icon in the class row opens the class's page, while tapping a lesson's text
        // opens the lesson itself.
        clickInRow(classes, "亲子阅读", com.zalverio.store.R.id.iv_title);
        final CollegeKnowledgeClassPageActivity page = launchNext(CollegeKnowledgeClassPageActivity.class);
        waitFor("the class's lessons", () -> shows(page, "什么是亲子共读") && shows(page, "亲子共读小测验"));

        tap(classes, "我的任务");
        final CollegeKnowledgeUserFinishedActivity log = launchNext(CollegeKnowledgeUserFinishedActivity.class);
        waitFor("the finished task", () -> shows(log, "什么是亲子共读"));
    }
}
