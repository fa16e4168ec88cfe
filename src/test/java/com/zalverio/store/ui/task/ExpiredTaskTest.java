/*
 * Covers two tasks whose end time has passed: a share task reached from the earlier-days history,
 * and an allocation task in TaskFragment hosted on the main screen. The late share is still
 * reported and toasted, but it is stored as not rewarded and the promoter's credit-record count
 * does not change. The expired allocation task's page opens with its can-do flag false and no next
 * button, and no progress row is written.
 */
package com.zalverio.store.ui.task;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.task.frag.TaskFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tasks past their end time: shared late they earn nothing; an expired allocation task can no longer be done. */
public class ExpiredTaskTest extends TaskCollegeTestBase {

    @Test
    public void anExpiredShareTaskSharedLateEarnsNothing() {
        signInAs(PROMOTER);
        installShareClient("com.tencent.mm");
        // Counted before sharing so that any reward would show up as a larger count at the end.
        int records = server.store().findAll("credit_records", "user_id", PROMOTER).size();
        final TaskMainHistoryActivity history = open(TaskMainHistoryActivity.class, null);
        waitFor("the earlier tasks", () -> shows(history, "睡前故事的五个小技巧"));
        assertTrue(shows(rowOf(history, "睡前故事的五个小技巧"), "未获得孩宝币和学分"));
        tap(history, "睡前故事的五个小技巧");

        final TaskDetailActivity detail = launchNext(TaskDetailActivity.class);
        // Status 4 is what the history row passes to the detail for this expired task.
        assertEquals(4, detail.getIntent().getIntExtra("it_college_task_status", 0));
        waitFor("the article material", () -> shows(detail, "文章"));
        click(detail, R.id.btn_share);
        tap(popup(), "微信");
        tap(dialog(), "我知道了");
        waitFor("the late share reported", () -> server.store().findAll("task_shares", "task_id", "481").size() == 1);
        // The plain success toast takes the place of the reward toast that an on-time share shows.
        waitFor("the toast", () -> "分享成功".equals(toast()));
        JsonObject share = server.store().findAll("task_shares", "task_id", "481").get(0);
        assertEquals("false", share.get("rewarded").getAsString());
        assertEquals(records, server.store().findAll("credit_records", "user_id", PROMOTER).size());
    }

    @Test
    public void anExpiredAllocationTaskCannotBeDone() {
        signInAs(PROMOTER);
        final MainActivity main = openMain();
        waitFor("the home tab", () -> shows(main, "如何陪孩子读绘本"));
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_main_container, new TaskFragment()).commitNow();
        waitFor("the obligatory tasks", () -> shows(main, "查看早间阅读报"));
        assertTrue(shows(rowOf(main, "查看早间阅读报"), "已过期"));

        rowOf(main, "查看早间阅读报").performClick();
        final AllocationTaskInfoWebActivity page = launchNext(AllocationTaskInfoWebActivity.class);
        // The default of true makes this fail if the extra is missing, so it proves the list sent
        // false.
        assertFalse(page.getIntent().getBooleanExtra("it_task_can_do", true));
        waitFor("the task page", () -> url(page.findViewById(R.id.wv_content)) != null);
        pageLoaded(page.findViewById(R.id.wv_content));
        // Even after the load is reported, the next button stays hidden, so the task cannot be
        // marked done.
        assertFalse(page.findViewById(R.id.btn_next).isShown());
        assertTrue(server.store().findAll("allocation_progress", "task_id", "3").isEmpty());
    }
}
