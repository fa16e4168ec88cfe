package com.zalverio.store.ui.promoter;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.promoter.repo.CollegeTasksFactory;
import com.zalverio.store.ui.promoter.repo.CollegeUserFactory;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The college's local cache read back after a restart. The college keeps the task configuration and the
 * user it fetched (CollegeTasksFactory / CollegeUserFactory, through CacheUtils: dbMode is off, so
 * College.db is not used); a restarted app, with nothing in memory, reads them from there, not from the
 * server, which has changed meanwhile.
 */
public class CollegeCacheTest extends TaskCollegeTestBase {

    @Test
    public void configurationAndUserAreReadBackAfterARestart() {
        signInAs(APPLICANT);
        applicantHasPaid();
        collegeMainShows(0, 3302);
        server.store().find("college_tasks", "task_id", 3302).addProperty("task_title", "新的小测验");
        server.store().find("users", "user_id", Integer.parseInt(APPLICANT)).addProperty("user_name", "renamed");

        // a new process: new factories, nothing in memory
        List<CollegeTaskStage> stages = new CollegeTasksFactory().fetchTaskConfigs().toBlocking().first();
        GetUserResponse user = new CollegeUserFactory().fetchUserInfo().toBlocking().first();

        assertEquals(3, stages.size());
        assertEquals("assessment_period", stages.get(1).task_stage);
        assertEquals(7, stages.get(1).task_group.size());
        CollegeTask quiz = stages.get(0).task_group.get(1).task_list.get(0);
        assertEquals(3302, quiz.task_id);
        assertEquals("亲子共读小测验", quiz.task_title);
        assertEquals(3, quiz.question_list.size());
        assertEquals("applicant01", user.name);
        assertEquals("assessment_period", user.task_stage);
    }
}
