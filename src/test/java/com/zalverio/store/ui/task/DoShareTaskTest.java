/*
 * As a promoter, opens today's article task from the home tab's task list and shares it through
 * the share popup and its confirmation dialog. The test then checks that the server recorded one
 * rewarded share of task 502 and that a +3 toast appeared.
 */
package com.zalverio.store.ui.task;

import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A promoter opens today's article task from the home tab, shares it to WeChat and is rewarded. */
public class DoShareTaskTest extends TaskCollegeTestBase {

    @Test
    public void sharesTodaysArticleTask() {
        signInAs(PROMOTER);
        MainActivity main = openMain();
        final RecyclerView tasks = (RecyclerView) main.findViewById(R.id.accompany_recycleview);
        waitFor("today's tasks", () -> shows(tasks, "如何陪孩子读绘本"));
        clickRow(tasks, "如何陪孩子读绘本");
        // The share client package is installed before the detail screen is launched, so the share
        // popup can offer that target.
        installShareClient("com.tencent.mm");

        final TaskDetailActivity detail = launchNext(TaskDetailActivity.class);
        waitFor("the article material", () -> shows(detail, "文章"));
        click(detail, R.id.btn_share);
        tap(popup(), "微信");
        // Confirming the dialog leads to the share report, and the report and its reward arrive
        // asynchronously, hence the waits that follow.
        tap(dialog(), "我知道了");
        waitFor("the share reported", () -> server.store().findAll("task_shares", "task_id", "502").size() == 1);
        waitFor("the reward toast", () -> toastView() != null && shows(toastView(), "+3"));
        assertEquals("true", server.store().findAll("task_shares", "task_id", "502").get(0).get("rewarded").getAsString());
    }
}
