/*
 * Goes from IndexActivity's more link to LoginActivity, signs in as promoter01 and checks the
 * result on both sides. The server must map the app's token to user 1002, the cached user and the
 * saved user name must agree with it, and the role chooser must open with its list shown.
 */
package com.zalverio.store.ui.account;

import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in with a user name (or e-mail or phone) and password, from the log-in landing's "more". */
public class LogInWithPasswordTest extends StartPathTestBase {

    @Test
    public void logInWithPassword() {
        IndexActivity index = launch(screen(IndexActivity.class));
        click(index, R.id.tv_more);
        LoginActivity login = launch(awaitStarted(LoginActivity.class));
        assertTrue(login.findViewById(R.id.nbv).isShown());

        type(login, R.id.cet_username, "promoter01");
        type(login, R.id.cet_password, "test1234");
        click(login, R.id.tv_login);

        // signed in, the user's roles are offered
        LoginEndChooseActivity choose = launch(awaitStarted(LoginEndChooseActivity.class));
        assertEquals("1002", ZalveRioApplication.getUser().getUser_id());
        // The token the app holds must be the one the server tied to user 1002, not just any valid
        // token.
        assertEquals("1002", server.store().userIdForToken(ZalveRioApplication.getToken()));
        // The name as typed is what ends up in preferences under sp_username.
        assertEquals("promoter01", SharedPreferencesUtils.getStringValue("sp_username"));
        assertTrue(choose.findViewById(R.id.rv_role).isShown());
    }
}
