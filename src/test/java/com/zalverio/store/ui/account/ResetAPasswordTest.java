/*
 * Walks the forgotten-password path from the password log-in's more sheet to the phone screen,
 * which must carry the forget-password title. A real code read back from the server and a new
 * password are submitted. The success dialog then appears, and confirming it finishes the screen.
 */
package com.zalverio.store.ui.account;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password by SMS, from the password log-in's "more" sheet ("忘记密码"). */
public class ResetAPasswordTest extends StartPathTestBase {

    @Test
    public void resetAPassword() {
        LoginActivity login = launch(screen(LoginActivity.class));
        click(login, R.id.tv_more);
        tapInDialog("忘记密码");
        PhoneActivity phone = launch(awaitStarted(PhoneActivity.class));
        assertEquals(string(R.string.title_forget_password), text(phone, R.id.tv_title));

        type(phone, R.id.cet_mobile, "13800000001");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        type(phone, R.id.cet_act_verify_code, server.lastCode("13800000001"));
        type(phone, R.id.cet_act_set_pwd, "newpass01");
        click(phone, R.id.tv_next);

        awaitDialog(string(R.string.find_pwd_success));
        // Checked while the success dialog is still open, so the stored password must already be
        // replaced before the confirm tap.
        assertEquals("newpass01", server.store().find("users", "user_id", 1001).get("password").getAsString());
        tapInDialog(string(R.string.confirm));
        assertTrue(phone.isFinishing());
    }
}
