package com.zalverio.store.ui.promoter;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 69: after the seven days the student signs the promoter contract: the information form sent earlier is
 * approved, the agreement is signed, and opening the library makes them a promoter with a store. A form with
 * a wrong ID number is refused with the reason.
 */
public class SignPromoterContractTest extends TaskCollegeTestBase {

    @Test
    public void signsTheAgreementAndOpensTheLibrary() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("110105199001011234");
        final CollegeSigningActivity sign = open(CollegeSigningActivity.class, null);
        waitFor("the form's review", () -> dialog() != null && dialog().findViewById(R.id.btn_continue) != null);
        assertEquals("110105199001011234", ((android.widget.TextView) sign.findViewById(R.id.tv_id)).getText().toString());
        clickInDialog(R.id.btn_continue);
        waitFor("the agreement", () -> sign.findViewById(R.id.ll_whole_sign).isShown());

        click(sign, R.id.rl_btn_sign);
        waitFor("the agreement signed", () -> server.store().findAll("college_progress", "task_id", "3202").size() == 1);
        final CollegeOpenLibraryActivity open = launchNext(CollegeOpenLibraryActivity.class);
        assertTrue(shows(open, "李申请"));
        click(open, R.id.btn_next);
        JsonObject user = server.store().find("users", "user_id", Integer.parseInt(APPLICANT));
        waitFor("the library opened", () -> user.get("is_promoter").getAsInt() == 1);
        assertTrue(server.store().find("stores", "user_id", APPLICANT) != null);
    }

    @Test
    public void aFormWithAWrongIdNumberIsRefusedWithTheReason() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("11010519900101");
        open(CollegeSigningActivity.class, null);
        waitFor("the form's review", () -> dialog() != null && shows(dialog(), "身份证号码格式不正确"));
        assertEquals(2, server.store().findAll("college_progress", "task_id", "3201").get(0).get("approval_status").getAsInt());
        assertTrue(server.store().findAll("college_progress", "task_id", "3202").isEmpty());
    }
}
