/*
 * Walks the settings screen reached from each role's main screen. The role switch is checked in
 * the local account_role preference and in the next screen started. The password change and the
 * account activation are checked in the fake server's users rows.
 */
package com.zalverio.store.ui.readfamlily_client;


import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.PhoneActivity;
import com.zalverio.store.widget.ClearEditText;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The client settings: switching the account role (from the consultant's home), changing
 * the password (from the parent's mine tab) and activating the account of a number to bind.
 */
public class ClientSettingsTest extends ReadFamilyClientTestBase {

    @Test
    public void switchesTheConsultantToTheParentRole() {
        signInAs(CONSULTANT, 3);
        RFCMainActivity main = startMain();
        waitShown(main, "consultant01");
        tap(main, "设置");
        CollegeSettingActivity settings = follow(CollegeSettingActivity.class);
        waitShown(settings, "课程顾问");

        tap(settings, "切换身份");
        waitFor("the roles", () -> shows(dialogView(settings), "阅读家庭"));
        tap(dialogView(settings), "阅读家庭");
        dialogView(settings).findViewById(R.id.btn_confirm).performClick();
        // The parent role is stored as 0, the same value signInAs(PARENT, 0) uses.
        assertEquals(0, SharedPreferencesUtils.getIntValue("account_role", -1));
        // the consultant has no current child yet: the children screen comes first
        assertEquals(ChooseBabyActivity.class.getName(), nextStartedName());
    }

    @Test
    public void changesThePassword() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "我的宝宝");
        tap(main, "设置");
        CollegeSettingActivity settings = follow(CollegeSettingActivity.class);
        waitShown(settings, "阅读家庭");

        tap(settings, "修改密码");
        CollegeModifyPwdActivity pwd = follow(CollegeModifyPwdActivity.class);
        ((ClearEditText) pwd.findViewById(R.id.et_act_modify_pwd_old)).setText("test1234");
        ((ClearEditText) pwd.findViewById(R.id.et_act_modify_pwd_new)).setText("newpass99");
        pwd.findViewById(R.id.tv_act_modify_pwd_save).performClick();
        // The screen finishes only after a successful save, so waiting on isFinishing orders the
        // store read after the save.
        waitFor("the password changed", pwd::isFinishing);
        assertEquals("newpass99", server.store().find("users", "user_id", 1001).get("password").getAsString());
    }

    @Test
    public void activatesTheAccountOfTheNumberToBind() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_mine).performClick();
        waitShown(main, "我的宝宝");
        tap(main, "设置");
        CollegeSettingActivity settings = follow(CollegeSettingActivity.class);
        waitShown(settings, "阅读家庭");

        settings.findViewById(R.id.ll_act_mine_mobile).performClick();
        CollegePhoneActivity bind = follow(CollegePhoneActivity.class);
        ((ClearEditText) bind.findViewById(R.id.cet_mobile)).setText("13800000008");
        // Moving focus off the mobile field makes the app check the number. For 13800000008 this
        // brings up the dialog offering to activate the account.
        bind.findViewById(R.id.cet_act_verify_code).requestFocus();
        waitFor("the offer to activate", () -> dialog() != null && shows(dialog(), bind.getString(R.string.please_active_your_account)));
        // Accepting the dialog opens the phone screen with the number already filled in, as
        // checked next.
        tapInDialog(bind.getString(R.string.active));

        PhoneActivity phone = follow(PhoneActivity.class);
        assertEquals("13800000008", ((ClearEditText) phone.findViewById(R.id.cet_mobile)).getText().toString());
        phone.findViewById(R.id.tv_act_verify_send).performClick();
        // The code is read from the fake server's record of sent codes, so it is valid by
        // construction.
        waitFor("the code sent", () -> server.lastCode("13800000008") != null);
        ((ClearEditText) phone.findViewById(R.id.cet_act_verify_code)).setText(server.lastCode("13800000008"));
        ((ClearEditText) phone.findViewById(R.id.cet_act_set_pwd)).setText("wxpass08");
        phone.findViewById(R.id.tv_next).performClick();
        // User 1008 is the account of that number, and activating it sets the password entered.
        waitFor("the account activated", () -> "wxpass08".equals(server.store().find("users", "user_id", 1008).get("password").getAsString()));
    }
}
