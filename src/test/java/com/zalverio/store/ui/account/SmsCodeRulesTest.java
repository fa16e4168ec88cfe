/*
 * Checks the input rules of the SMS code screens, mostly on the phone log-in screen and once on
 * the phone screen opened with it_from_where set to 2005. A malformed number draws a dialog and
 * gets no code. A number from the 166 range passes the format check and reaches the server. An
 * unregistered number gets no code, and a three-digit code is refused locally by a toast. A wrong
 * code neither signs anyone in nor changes the stored password.
 */
package com.zalverio.store.ui.account;

import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SMS code screens' rules: the phone number, an unregistered phone, the code's length, a wrong code. */
public class SmsCodeRulesTest extends StartPathTestBase {

    @Test
    public void aMalformedPhoneNumberIsRefusedBeforeAnyCodeIsSent() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        type(phone, R.id.cet_mobile, "12345");
        click(phone, R.id.tv_act_verify_send);
        awaitDialog(string(R.string.please_input_correct_phone_number));
        // No code is stored for 12345, so the refusal came before any code was requested.
        assertNull(server.lastCode("12345"));
    }

    @Test
    public void aNumberOfANewerRangeIsNotRefused() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        type(phone, R.id.cet_mobile, "16612345678");
        click(phone, R.id.tv_act_verify_send);
        // The not-registered toast shows the number got past the format check, since a malformed
        // number draws the dialog seen in the test above instead.
        awaitToast(string(R.string.account_not_registed));
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        type(phone, R.id.cet_mobile, "13912345678");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.account_not_registed));
        assertNull(server.lastCode("13912345678"));
    }

    @Test
    public void aCodeOfTheWrongLengthIsRefusedOnTheSpot() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        type(phone, R.id.cet_mobile, "13800000001");
        type(phone, R.id.cet_act_verify_code, "123");
        click(phone, R.id.tv_next);
        // Read right after the click with no wait, so the length check must run synchronously on
        // the screen itself.
        assertEquals(string(R.string.please_input_correct_verify), ShadowToast.getTextOfLatestToast());
        assertNoScreenStarted();
    }

    @Test
    public void aWrongCodeDoesNotLogIn() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        type(phone, R.id.cet_mobile, "13800000001");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        // Same choice as elsewhere: 111111 if the issued code is 000000, otherwise 000000, so the
        // typed code can never match.
        String wrong = server.lastCode("13800000001").equals("000000") ? "111111" : "000000";

        type(phone, R.id.cet_act_verify_code, wrong);
        click(phone, R.id.tv_next);
        awaitToast(string(R.string.please_input_correct_verify));
        // Any user id of zero or below is accepted here as nobody signed in.
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertNoScreenStarted();
    }

    @Test
    public void aWrongCodeDoesNotResetThePassword() {
        PhoneActivity phone = launch(screen(PhoneActivity.class).putExtra("it_from_where", 2005));
        type(phone, R.id.cet_mobile, "13800000001");
        click(phone, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        String wrong = server.lastCode("13800000001").equals("000000") ? "111111" : "000000";

        // Clears earlier toasts before the submit, leaving only toasts raised by the wrong code.
        ShadowToast.reset();
        type(phone, R.id.cet_act_verify_code, wrong);
        type(phone, R.id.cet_act_set_pwd, "newpass01");
        click(phone, R.id.tv_next);
        awaitToast("验证码错误");
        // The seed password test1234 is still stored, although a new password was typed and
        // submitted.
        assertEquals("test1234", server.store().find("users", "user_id", 1001).get("password").getAsString());
    }
}
