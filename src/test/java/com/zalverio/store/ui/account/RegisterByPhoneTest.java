/*
 * Drives phone registration end to end: from the landing screen's log-in link to the registration
 * screen, then requests an SMS code, reads that code back from the test server, sets a password
 * and submits. The checks run against the server's stored users and the application's signed-in
 * state. A registration counts only if the user record exists with the typed password, and both
 * the application's user and its token resolve to that record's id.
 */
package com.zalverio.store.ui.account;

import com.google.gson.JsonObject;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Register by phone and SMS code, from the log-in landing's "register". */
public class RegisterByPhoneTest extends StartPathTestBase {

    @Test
    public void registerByPhone() {
        IndexActivity index = launch(screen(IndexActivity.class));
        click(index, R.id.tv_login);
        PhoneRegisterActivity register = launch(awaitStarted(PhoneRegisterActivity.class));

        type(register, R.id.cet_mobile, "13900000066");
        click(register, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        // The code is not fixed but read from the server for the same number, so this step must
        // come after the send click and its confirming toast.
        type(register, R.id.cet_act_verify_code, server.lastCode("13900000066"));
        type(register, R.id.cet_act_set_pwd, "secret66");
        click(register, R.id.tv_next);

        awaitStarted(LoginEndChooseActivity.class);
        JsonObject user = server.store().find("users", "mobile_phone", "13900000066");
        assertNotNull(user);
        assertEquals("secret66", user.get("password").getAsString());
        assertEquals(user.get("user_id").getAsString(), ZalveRioApplication.getUser().getUser_id());
        // The token is mapped back through the server, which ties the session itself, not just the
        // cached user, to the new record.
        assertEquals(user.get("user_id").getAsString(), server.store().userIdForToken(ZalveRioApplication.getToken()));
    }
}
