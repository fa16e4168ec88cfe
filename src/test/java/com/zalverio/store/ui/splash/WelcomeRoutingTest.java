/*
 * Each test sets up a seeded user with signInAs and usually a role with chooseRole. In these tests
 * 1 leads to the store side and 0 to the client main. Some tests also change server state first,
 * by editing a stored user, revoking the token or going offline. startApp returns the intent the
 * welcome screen started, and follow asserts its target and launches it so the screen is shown to
 * come up.
 */
package com.zalverio.store.ui.splash;

import android.app.Activity;
import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.account.LoginEndChooseActivity;
import com.zalverio.store.ui.account.SignedServiceActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Where WelcomeActivity, started by the launcher, takes each kind of user, and that the
 * screen it starts comes up.
 */
public class WelcomeRoutingTest extends StartPathTestBase {

    /**
     * Asserts that the intent targets cls, then launches it and returns the activity so a test can
     * check what it shows.
     */
    private static <A extends Activity> A follow(Class<A> cls, Intent next) {
        assertStarted(cls, next);
        return launch(next);
    }

    @Test
    public void noUserGoesToTheLogInLanding() {
        IndexActivity index = follow(IndexActivity.class, startApp());
        // The landing's tv_login_wx view must be shown, not merely present.
        assertTrue(index.findViewById(R.id.tv_login_wx).isShown());
    }

    @Test
    public void promoterWithAnOpenSignedStoreGoesToTheStoreMain() {
        signInAs("1002");
        chooseRole(1);
        MainActivity main = follow(MainActivity.class, startApp());
        // The store main opens with its home tab selected.
        assertTrue(main.findViewById(R.id.rl_act_main_home).isSelected());
    }

    @Test
    public void promoterWithAFrozenStoreGoesToTheBlockedPage() {
        signInAs("1005");
        chooseRole(1);
        follow(FreezeActivity.class, startApp());
    }

    @Test
    public void promoterWhoHasNotSignedGoesToTheAgreement() {
        signInAs("1006");
        chooseRole(1);
        follow(SignedServiceActivity.class, startApp());
    }

    @Test
    public void userWithExtraRolesWhoHasNotChosenGoesToTheRoleChooser() {
        signInAs("1002");
        // Without a chosen role, user 1002 lands on the role chooser instead of the store main it
        // reaches with role 1.
        follow(LoginEndChooseActivity.class, startApp());
    }

    @Test
    public void parentWhoHasNotChosenAlsoGoesToTheRoleChooser() {
        signInAs("1001");
        follow(LoginEndChooseActivity.class, startApp());
    }

    @Test
    public void parentGoesToTheClientMain() {
        signInAs("1001");
        chooseRole(0);
        follow(RFCMainActivity.class, startApp());
    }

    @Test
    public void applicantWhoMustBuyTheCollegeGoesToItsIntro() {
        signInAs("1007");
        chooseRole(1);
        Intent next = startApp();
        // The apply status 6 is passed along to the intro screen in the "it_apply_status" extra.
        assertEquals(6, next.getIntExtra("it_apply_status", 0));
        follow(CollegeIntroActivity.class, next);
    }

    @Test
    public void collegeMemberGoesToTheCollegeIntroOnceThenToTheCollegeMain() {
        // The stored user record is edited before sign-in, so the server reports a college status
        // of 1 for this start.
        server.store().find("users", "user_id", 1007).addProperty("college_apply_status", 1);
        signInAs("1007");
        chooseRole(1);
        follow(CollegeIntroActivity.class, startApp());
        // The second start goes straight to the college main; it is only asserted, not launched.
        assertStarted(CollegeMainActivity.class, startApp());
    }

    @Test
    public void aSessionTheServerRefusesGoesToTheLogInLanding() {
        signInAs("1002");
        chooseRole(1);
        // Revoking the current token makes the server refuse the session on this start.
        server.store().revokeToken(com.zalverio.store.ZalveRioApplication.getToken());
        follow(IndexActivity.class, startApp());
    }

    @Test
    public void withoutANetworkTheUserGoesToTheLogInLanding() {
        signInAs("1002");
        chooseRole(1);
        // With no network the routing falls back to the login landing, the same as with no user.
        goOffline();
        follow(IndexActivity.class, startApp());
    }
}
