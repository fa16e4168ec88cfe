/*
 * Covers three ways registration must stop before any user is created, each starting directly on
 * the registration screen. A number already in the seed gets a dialog that offers log-in instead
 * of a code. A five-character password is refused with a dialog. A code chosen to differ from the
 * issued one raises an error toast, creates no user and starts no screen.
 */
package com.zalverio.store.ui.account;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** Registration's rules: a phone number already registered, a short password, a wrong code. */
public class RegisterRulesTest extends StartPathTestBase {

    @Test
    public void aTakenPhoneNumberIsSentToLogIn() {
        PhoneRegisterActivity register = launch(screen(PhoneRegisterActivity.class));
        type(register, R.id.cet_mobile, "13800000001");
        click(register, R.id.tv_act_verify_send);
        awaitDialog(string(R.string.perfect_mobile_has_registed) + "，现在登录?");
        // No code is recorded for the number, so the taken-number check runs before any SMS is
        // sent.
        assertNull(server.lastCode("13800000001"));

        tapInDialog("立即登录");
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void aShortPasswordIsRefused() {
        PhoneRegisterActivity register = launch(screen(PhoneRegisterActivity.class));
        type(register, R.id.cet_mobile, "13900000066");
        // No send click happens here, so the password rule alone has to stop the submit.
        type(register, R.id.cet_act_verify_code, "123456");
        type(register, R.id.cet_act_set_pwd, "12345");
        click(register, R.id.tv_next);
        awaitDialog(string(R.string.please_input_correct_password));
        assertNull(server.store().find("users", "mobile_phone", "13900000066"));
    }

    @Test
    public void aWrongCodeRegistersNobody() {
        PhoneRegisterActivity register = launch(screen(PhoneRegisterActivity.class));
        type(register, R.id.cet_mobile, "13900000066");
        click(register, R.id.tv_act_verify_send);
        awaitToast(string(R.string.send_ms));
        // Picks whichever of two six-digit strings differs from the issued code: if the server
        // sent 000000 the wrong code is 111111, otherwise it is 000000.
        String wrong = server.lastCode("13900000066").equals("000000") ? "111111" : "000000";

        type(register, R.id.cet_act_verify_code, wrong);
        type(register, R.id.cet_act_set_pwd, "secret66");
        click(register, R.id.tv_next);
        awaitToast("验证码错误");
        assertNull(server.store().find("users", "mobile_phone", "13900000066"));
        assertNoScreenStarted();
    }
}
