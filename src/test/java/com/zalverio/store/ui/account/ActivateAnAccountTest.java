package com.zalverio.store.ui.account;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Activate an account that has no password yet (made by a WeChat log-in): the password log-in finds it
 * inactive and offers activation on PhoneActivity, which sets the password after an SMS code.
 */
public class ActivateAnAccountTest extends StartPathTestBase {

    @Test
    public void activateAnAccount() {
        LoginActivity login = launch(screen(LoginActivity.class));
        type(login, R.id.cet_username, "13800000008");
        type(login, R.id.cet_password, "anything");
        click(login, R.id.tv_login);
        awaitDialog(string(R.string.please_active_your_account));
        tapInDialog(string(R.string.active));

        Intent next = awaitStarted(PhoneActivity.class);
        assertEquals(2000, next.getIntExtra("it_from_where", 0));
        PhoneActivity phone = launch(next);
        assertEquals("13800000008", text(phone, R.id.cet_mobile));
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        type(phone, R.id.cet_act_verify_code, server.lastCode("13800000008"));
        type(phone, R.id.cet_act_set_pwd, "wxpass08");
        click(phone, R.id.tv_next);

        awaitToast(string(R.string.active_success));
        awaitStarted(LoginActivity.class);
        assertEquals("wxpass08", server.store().find("users", "user_id", 1008).get("password").getAsString());
    }
}
