/*
 * Drives the consultant's profile edit: signs in user 1004 in role 3, opens the settings screen
 * from the home avatar, edits the WeChat id on the modify screen and saves it with the navigation
 * bar's right button. It then checks the server's stored user row and the settings screen, still
 * open, for the new value.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.widget.EditText;

import com.zalverio.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The consultant opens his profile from his home (the avatar) and changes his WeChat id.
 */
public class ConsultantProfileEditTest extends ReadFamilyClientTestBase {

    @Test
    public void changesTheWechatId() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "consultant01");
        main.findViewById(R.id.riv_act_store).performClick();
        CollegeConsultantSettingActivity profile = follow(CollegeConsultantSettingActivity.class);
        waitShown(profile, "consultant01_wx");
        assertEquals("课程顾问", ((android.widget.TextView) profile.findViewById(R.id.tv_role)).getText().toString());

        profile.findViewById(R.id.rl_wechat).performClick();
        CollegeConsultantModifyActivity modify = follow(CollegeConsultantModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_act_modify_username)).setText("wang_reading");
        modify.findViewById(R.id.tv_navigation_bar_right).performClick();
        // The save reaches the server asynchronously, so the store is polled until row 1004, the
        // CONSULTANT seed id, holds the new wechat value.
        waitFor("the WeChat id saved", () -> "wang_reading".equals(server.store().find("users", "user_id", 1004).get("wechat").getAsString()));
        waitShown(profile, "wang_reading");
    }
}
