/*
 * As a promoter, opens the earlier-tasks history from the home tab's history link and checks
 * yesterday's and older tasks along with the no-reward label. It then opens the rules dialog and
 * reads its web content.
 */
package com.zalverio.store.ui.task;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The promoter opens the history of earlier days' share tasks from the home tab, and its rules. */
public class TaskHistoryListTest extends TaskCollegeTestBase {

    @Test
    public void showsEarlierTasksAndTheRules() {
        signInAs(PROMOTER);
        MainActivity main = openMain();
        waitFor("today's tasks", () -> shows(main, "如何陪孩子读绘本"));
        click(main, R.id.tv_history);

        final TaskMainHistoryActivity history = launchNext(TaskMainHistoryActivity.class);
        waitFor("yesterday's tasks", () -> shows(history, "分享绘本导读视频") && shows(history, "分享暑期书单长图"));
        assertTrue(shows(history, "睡前故事的五个小技巧"));
        assertTrue(shows(history, "未获得孩宝币和学分"));

        tap(history, "规则");
        // The rules are HTML in the dialog's web view, so the test reads the loaded markup; the
        // failure message prints the whole text.
        String tips = html(dialog().findViewById(R.id.wb_content));
        assertTrue(tips, tips.contains("当天的任务当天分享才有奖励"));
    }
}
