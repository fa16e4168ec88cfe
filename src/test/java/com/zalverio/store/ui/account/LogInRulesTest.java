/*
 * Checks how LoginActivity handles failed log-ins. Three wrong passwords each get a toast, and the
 * fourth brings a dialog that leads to PhoneActivity. An unknown account gets a toast, an overlong
 * user name gets a dialog, and a log-in sent while offline gets the network-failure toast with
 * nobody signed in.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The password log-in's rules: wrong passwords, an unknown account, the fields it checks, no network. */
public class LogInRulesTest extends StartPathTestBase {

    /**
     * The toast record is cleared before each attempt so that awaitToast sees only this attempt's
     * toast; the wrong-password toasts all share one text, so a leftover toast could let a later
     * check pass.
     */
    private static void logIn(LoginActivity login, String account, String password) {
        ShadowToast.reset();
        type(login, R.id.cet_username, account);
        type(login, R.id.cet_password, password);
        click(login, R.id.tv_login);
    }

    @Test
    public void aWrongPasswordIsToldThreeTimesThenAResetIsOffered() {
        LoginActivity login = launch(screen(LoginActivity.class));
        // The wrong-0 to wrong-2 attempts each get the toast; the fourth attempt, wrong-4, gets
        // the reset dialog instead.
        for (int i = 0; i < 3; i++) {
            logIn(login, "promoter01", "wrong-" + i);
            awaitToast("密码错误，请重新输入");
        }
        logIn(login, "promoter01", "wrong-4");
        awaitDialog("密码错误，找回并重置密码");
        tapInDialog("找回密码");

        Intent reset = awaitStarted(PhoneActivity.class);
        // The reset path starts PhoneActivity with it_from_where 2005, and none of the failed
        // attempts left a user signed in.
        assertEquals(2005, reset.getIntExtra("it_from_where", 0));
        assertTrue(ZalveRioApplication.getUserId() <= 0);
    }

    @Test
    public void anUnregisteredAccountIsTold() {
        LoginActivity login = launch(screen(LoginActivity.class));
        logIn(login, "nobody99", "test1234");
        awaitToast(string(R.string.account_not_registed));
        assertNoScreenStarted();
    }

    @Test
    public void theFieldsAreChecked() {
        LoginActivity login = launch(screen(LoginActivity.class));
        type(login, R.id.cet_username, "promoter01");
        // With only the user name filled, the log-in button stays disabled, so the button also
        // depends on the password field.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());

        // a user name longer than 32 characters
        logIn(login, "promoter01promoter01promoter01pro", "test1234");
        // The name typed above has 33 characters; it gets a dialog rather than a toast, and no
        // screen is started.
        awaitDialog(string(R.string.please_input_correct_username));
        assertNoScreenStarted();
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        LoginActivity login = launch(screen(LoginActivity.class));
        // The network is cut only after the screen is up, so only the log-in request runs into it.
        goOffline();
        logIn(login, "promoter01", "test1234");
        awaitToast(string(R.string.check_http_failure));
        assertTrue(ZalveRioApplication.getUserId() <= 0);
        assertNoScreenStarted();
    }
}
