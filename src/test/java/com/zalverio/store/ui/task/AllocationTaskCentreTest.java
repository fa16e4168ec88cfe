/*
 * Hosts TaskFragment in the main screen's container through a fragment transaction, then drives
 * the allocation-task flow as a promoter against the server's store. The first test opens a task's
 * guide, marks an elective task done on its web page and takes the reward, checking the progress
 * rows of task 13. The second opens the history screen from the history card. The third launches
 * the task page directly for task 11, which has only a guide image, and checks that the picture is
 * shown.
 */
package com.zalverio.store.ui.task;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.task.frag.TaskFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older allocation-task centre (TaskFragment, which MainActivity no longer shows; hosted here in
 * the store main screen it was written for): the promoter sees the obligatory and today's elective tasks,
 * opens a task's guide, does an elective task on its page and takes its reward.
 */
public class AllocationTaskCentreTest extends TaskCollegeTestBase {

    @Test
    public void doesAnElectiveTaskAndTakesItsReward() {
        signInAs(PROMOTER);
        final MainActivity main = openMain();
        waitFor("the home tab", () -> shows(main, "如何陪孩子读绘本"));
        // commitNow runs the replacement at once, so the fragment's views exist before the
        // following waits poll for them.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_main_container, new TaskFragment()).commitNow();
        waitFor("the obligatory tasks", () -> shows(main, "完善书馆名称") && shows(main, "分享一篇阅读推广文章"));
        waitFor("today's elective tasks", () -> shows(main, "今日任务") && shows(main, "查看本周好书"));

        // The status view of the obligatory task's row opens its guide screen, not a web page.
        clickInRow(main, "完善书馆名称", R.id.tv_task_status);
        final TaskGuideActivity guide = launchNext(TaskGuideActivity.class);
        waitFor("the guide", () -> shows(guide, "例如：阳光绘本馆"));

        clickInRow(main, "查看本周好书", R.id.tv_task_status);
        final AllocationTaskInfoWebActivity page = launchNext(AllocationTaskInfoWebActivity.class);
        waitFor("the task page", () -> url(page.findViewById(R.id.wv_content)) != null);
        // The test waits until the page has a URL, then reports the load finished by hand so the
        // page reacts as after a load.
        pageLoaded(page.findViewById(R.id.wv_content));
        tap(page, "已完成");
        // Marking the task done writes exactly one progress row for task 13 and closes the page.
        waitFor("the task done", () -> server.store().findAll("allocation_progress", "task_id", "13").size() == 1);
        waitFor("the page closed", page::isFinishing);

        // Back on the list, the row's status changes to the take-reward text, and clicking the
        // same status view takes the reward.
        waitFor("the reward to take", () -> find(rowOf(main, "查看本周好书"), "领取") != null);
        clickInRow(main, "查看本周好书", R.id.tv_task_status);
        waitFor("the reward", () -> find(rowOf(main, "查看本周好书"), "已领取") != null);
        waitFor("the reward toast", () -> toastView() != null && shows(toastView(), "+2"));
        // Status 2 is the value kept once the reward has been taken.
        assertEquals(2, server.store().findAll("allocation_progress", "task_id", "13").get(0).get("status").getAsInt());
    }

    /** The history card opens the history screen, whose card lists the same day's tasks. */
    @Test
    public void theHistoryShowsTheCardsTasks() {
        signInAs(PROMOTER);
        final MainActivity main = openMain();
        waitFor("the home tab", () -> shows(main, "如何陪孩子读绘本"));
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fl_act_main_container, new TaskFragment()).commitNow();
        waitFor("the history card", () -> shows(main.findViewById(R.id.rv_history), "查看六一活动文章"));

        click(main, R.id.fl_history_head);
        TaskHistoryActivity history = launchNext(TaskHistoryActivity.class);
        assertTrue(shows(history.findViewById(R.id.rv_history), "查看六一活动文章"));
    }

    @Test
    public void aSharePictureWithoutShareDataIsShown() {
        signInAs(PROMOTER);
        JsonObject guide = new JsonObject();
        guide.addProperty("image_url", "img/guide_name_600x400.png");
        // Gives task 11 a guide that holds only an image URL and no share data.
        server.store().find("allocation_tasks", "task_id", 11).add("guide", guide);
        AllocationTask task = new AllocationTask();
        task.allocation_id = 602;
        task.task_id = 11;
        // Type 7 with the can-do flag set; the picture must load its drawable and the scroll
        // container must be visible even without share data.
        task.task_type = 7;
        AllocationTaskInfoWebActivity page = launch(new Intent(RuntimeEnvironment.getApplication(), AllocationTaskInfoWebActivity.class)
                .putExtra("it_allocation_task", task).putExtra("it_task_can_do", true));
        ImageView picture = (ImageView) page.findViewById(R.id.iv_content);
        waitFor("the picture", () -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.sc_content).getVisibility());
    }
}
