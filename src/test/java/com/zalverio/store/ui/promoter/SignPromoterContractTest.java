/*
 * Covers CollegeSigningActivity from the information form to the opened library, with the stored
 * college_progress, users and stores rows as evidence. Sub-screens are started for a result:
 * openFrom clicks the view, keeps the started intent in a one-element array and launches it, and
 * answer hands the finished screen's result back to the form. Each test seeds the days passed and,
 * for the review cases, a form already sent with either a valid or a short ID number. That decides
 * whether the review dialog offers to go on or shows the refusal.
 */
package com.zalverio.store.ui.promoter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ui.TaskCollegeTestBase;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity2;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubs.server.routes.OssRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the seven days the student signs the promoter contract: the information form sent earlier is
 * approved, the agreement is signed, and opening the library makes them a promoter with a store. A form with
 * a wrong ID number is refused with the reason. The form itself is filled on the signing screen: the ID
 * number and its photo (uploaded to OSS), the country code, the career and the owner type on their screens;
 * a phone number with a letter keeps it from being sent.
 */
public class SignPromoterContractTest extends TaskCollegeTestBase {

    /** Opens the screen the click started for a result; {@link #answer} hands its result back. */
    private static Activity openFrom(Activity from, int id, Class<? extends Activity> cls, Intent[] request) {
        click(from, id);
        // The intent goes into the caller's array so the same slot can be reused for each
        // sub-screen in turn, and answer later needs it to match the result.
        request[0] = awaitStarted(cls);
        return launch(request[0]);
    }

    private static void answer(Activity to, Intent request, Activity from) {
        // Checking that the sub-screen finished first makes a screen that never returned fail
        // here, rather than passing an empty result on to the form.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void fillsTheInformationFormWithTheIdPhoto() throws Exception {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        final CollegeSigningActivity sign = open(CollegeSigningActivity.class, null);
        // The form is filled only once it is shown and its region picker is enabled.
        waitFor("the form", () -> sign.findViewById(R.id.ll_whole_info).isShown() && sign.findViewById(R.id.tv_location).isEnabled());
        type(sign, R.id.et_name, "李申请");
        Intent[] request = new Intent[1];

        final Activity id = openFrom(sign, R.id.tv_id, CollegeIdentificationActivity.class, request);
        type(id, R.id.et_id, "110105199001011234");
        click(id, R.id.fl_photo);
        File photo = CollegeTaskPageTypesTest.photo("id_card.png");
        shadowOf(id).receiveResult(awaitStarted(PicSelectorActivity2.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("it_bitmap_paths", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // Next on the ID screen uploads the photo and then finishes, so waiting for it to finish
        // also waits for the upload.
        click(id, R.id.btn_next);
        waitFor("the ID photo uploaded", id::isFinishing);
        answer(sign, request[0], id);

        final Activity countries = openFrom(sign, R.id.tv_number, CountryActivity.class, request);
        click(countries, R.id.rl_act_country_search);
        type(countries, R.id.et_search, "香港");
        waitFor("Hong Kong in the list", () -> shows(countries, "香港"));
        clickRow(countries.findViewById(R.id.phlv_act_country), "香港");
        answer(sign, request[0], countries);
        // An 8-digit number is accepted once the 852 country code has been chosen.
        type(sign, R.id.et_phone, "61234567");
        click(sign, R.id.tv_location);
        pickRegion("北京市");
        pickRegion("北京市");
        pickRegion("朝阳区");
        type(sign, R.id.et_location_detail, "阅读路 7 号");

        // The same CollegeExtraInfoActivity serves both the career and the owner type, depending
        // on the view that started it.
        Activity career = openFrom(sign, R.id.tv_career, CollegeExtraInfoActivity.class, request);
        click(career, R.id.tv_type_title_value);
        tapInDialog("确定"); // the picker opens on 教育从业者
        click(career, R.id.tv_confirm);
        answer(sign, request[0], career);
        Activity owner = openFrom(sign, R.id.tv_owner_type, CollegeExtraInfoActivity.class, request);
        click(owner, R.id.tv_owner_value);
        tapInDialog("确定"); // the picker opens on 教育机构/学校
        type(owner, R.id.et_title_name, "阳光小学");
        click(owner, R.id.tv_confirm);
        answer(sign, request[0], owner);

        assertTrue(sign.findViewById(R.id.btn_next).isEnabled());
        click(sign, R.id.btn_next);
        waitFor("the form in review", () -> dialog() != null && shows(dialog(), "等待审核"));
        // After sending, the form's fields are disabled while the review is pending.
        assertFalse(sign.findViewById(R.id.et_name).isEnabled());
        JsonObject data = server.store().findAll("college_progress", "task_id", "3201").get(0).getAsJsonObject("data");
        assertEquals("110105199001011234", data.get("id_no").getAsString());
        assertEquals("852", data.get("country_code").getAsString());
        assertEquals("教育从业者", data.get("career").getAsString());
        assertEquals("阳光小学", data.getAsJsonObject("owner_info").get("name").getAsString());
        String key = data.get("id_card_img").getAsString();
        // The stored key must start with college/. The object under it must hold exactly the bytes
        // of the picked photo.
        assertTrue(key, key.startsWith("college/"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().object(OssRoutes.BUCKET, key).data);
    }

    @Test
    public void signsTheAgreementAndOpensTheLibrary() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("110105199001011234");
        final CollegeSigningActivity sign = open(CollegeSigningActivity.class, null);
        waitFor("the form's review", () -> dialog() != null && dialog().findViewById(R.id.btn_continue) != null);
        // The ID number shown is the one from the earlier submission, read back before the review
        // dialog is continued.
        assertEquals("110105199001011234", ((android.widget.TextView) sign.findViewById(R.id.tv_id)).getText().toString());
        clickInDialog(R.id.btn_continue);
        waitFor("the agreement", () -> sign.findViewById(R.id.ll_whole_sign).isShown());

        click(sign, R.id.rl_btn_sign);
        // Signing creates the progress row for 3202 and then starts the library screen, which
        // shows the applicant's name.
        waitFor("the agreement signed", () -> server.store().findAll("college_progress", "task_id", "3202").size() == 1);
        final CollegeOpenLibraryActivity open = launchNext(CollegeOpenLibraryActivity.class);
        assertTrue(shows(open, "李申请"));
        click(open, R.id.btn_next);
        JsonObject user = server.store().find("users", "user_id", Integer.parseInt(APPLICANT));
        waitFor("the library opened", () -> user.get("is_promoter").getAsInt() == 1);
        // Opening the library also creates a stores row for the applicant.
        assertTrue(server.store().find("stores", "user_id", APPLICANT) != null);
    }

    @Test
    public void aFormWithAWrongIdNumberIsRefusedWithTheReason() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("11010519900101");
        open(CollegeSigningActivity.class, null);
        waitFor("the form's review", () -> dialog() != null && shows(dialog(), "身份证号码格式不正确"));
        // The short ID number leaves the form at approval_status 2, and no agreement row is
        // created while it stands refused.
        assertEquals(2, server.store().findAll("college_progress", "task_id", "3201").get(0).get("approval_status").getAsInt());
        assertTrue(server.store().findAll("college_progress", "task_id", "3202").isEmpty());
    }

    @Test
    public void aPhoneNumberWithALetterCannotBeSent() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("11010519900101");
        final CollegeSigningActivity sign = open(CollegeSigningActivity.class, null);
        waitFor("the refusal", () -> dialog() != null && shows(dialog(), "身份证号码格式不正确"));
        clickInDialog(R.id.btn_continue);
        // Typing a letter shows the toast and disables sending. A valid 11-digit number enables
        // sending again.
        type(sign, R.id.et_phone, "1380000000a");
        assertEquals("手机号码格式不正确", toast());
        assertFalse(sign.findViewById(R.id.btn_next).isEnabled());
        type(sign, R.id.et_phone, "13800000008");
        assertTrue(sign.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void aLongForeignPhoneNumberCanBeSent() {
        signInAs(APPLICANT);
        applicantPassedTheDays();
        applicantSentTheForm("11010519900101");
        final CollegeSigningActivity sign = open(CollegeSigningActivity.class, null);
        waitFor("the refusal", () -> dialog() != null && shows(dialog(), "身份证号码格式不正确"));
        clickInDialog(R.id.btn_continue);
        Intent[] request = new Intent[1];
        final Activity countries = openFrom(sign, R.id.tv_number, CountryActivity.class, request);
        click(countries, R.id.rl_act_country_search);
        type(countries, R.id.et_search, "香港");
        waitFor("Hong Kong in the list", () -> shows(countries, "香港"));
        clickRow(countries.findViewById(R.id.phlv_act_country), "香港");
        answer(sign, request[0], countries);
        // With 852 chosen, a 12-digit number keeps the button enabled.
        type(sign, R.id.et_phone, "852612345678");
        assertTrue(sign.findViewById(R.id.btn_next).isEnabled());
    }
}
