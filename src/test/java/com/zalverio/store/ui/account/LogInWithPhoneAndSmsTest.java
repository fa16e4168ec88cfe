/*
 * Opens PhoneLoginActivity from LoginActivity, asks for an SMS code for parent01's number, reads
 * the code back from the server and sends it. The app must then reach the role chooser, signed in
 * as user 1001, with the server mapping its token to that user.
 */
package com.zalverio.store.ui.account;

import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Log in with a phone number and an SMS code, from the password log-in's "phone log-in". */
public class LogInWithPhoneAndSmsTest extends StartPathTestBase {

    @Test
    public void logInWithPhoneAndSms() {
        LoginActivity login = launch(screen(LoginActivity.class));
        click(login, R.id.tv_login_phone);
        PhoneLoginActivity phone = launch(awaitStarted(PhoneLoginActivity.class));

        type(phone, R.id.cet_mobile, "13800000001");
        click(phone, R.id.tv_act_verify_send);
        awaitToast("验证码已发送");
        // The code is read from the server instead of being fixed in the test; null here means no
        // code was recorded for this number.
        String code = server.lastCode("13800000001");
        assertNotNull(code);

        type(phone, R.id.cet_act_verify_code, code);
        click(phone, R.id.tv_next);

        awaitStarted(LoginEndChooseActivity.class);
        assertEquals("parent01", ZalveRioApplication.getUser().getUser_name());
        assertEquals("1001", server.store().userIdForToken(ZalveRioApplication.getToken()));
    }
}
