package com.zalverio.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.splash.WelcomeActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the start-path and account tests (launcher, log-in, registration, roles, store main screen, messages):
 * reaching these screens the way the app does, and reading what they show.
 */
public abstract class StartPathTestBase extends AppTestBase {

    // ---- reaching screens ------------------------------------------------------------------------

    /** An intent for one of the app's screens. */
    protected static Intent screen(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The role the user chose earlier on LoginEndChooseActivity (the "account_role" preference). */
    protected static void chooseRole(int role) {
        SharedPreferencesUtils.setInt("account_role", role);
    }

    /** Signs a seed user in and keeps the user's record as the log-in screens do after getUserInfo. */
    protected static User signInWithUser(String userId) {
        signInAs(userId);
        final User[] user = new User[1];
        AccountApiWrapper.getInstance().getUserInfo().subscribe(u -> user[0] = u, e -> { });
        waitFor("the user's record", () -> user[0] != null);
        ZalveRioApplication.setUser(user[0]);
        return user[0];
    }

    /** Starts the launcher activity (the splash) as the home screen does and returns the screen it moves on to. */
    protected static Intent startApp() {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        return awaitStarted("the splash to move on");
    }

    /** promoter01 (store 2001, open and signed), who chose the promoter role, starts the app: the store main screen. */
    protected static MainActivity enterStoreMain() {
        signInAs("1002");
        chooseRole(1);
        Intent next = startApp();
        assertStarted(MainActivity.class, next);
        final MainActivity main = launch(next);
        waitFor("the store main screen to open its first tab",
                () -> main.findViewById(R.id.fl_act_main_container).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The device loses its network connection. */
    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    // ---- screens the app starts ------------------------------------------------------------------

    protected static void assertStarted(Class<? extends Activity> cls, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Fails when the app has started one of its own screens (system requests such as permissions are skipped). */
    protected static void assertNoScreenStarted() {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null) {
                throw new AssertionError("the app started " + i.getComponent().getClassName());
            }
        }
    }

    // ---- what the screen shows -------------------------------------------------------------------

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for a toast reading the text. */
    protected static void awaitToast(final String text) {
        waitFor("the toast \"" + text + "\"", () -> text.equals(toast()));
    }

    // ---- dialogs ---------------------------------------------------------------------------------

    /** Waits for a showing dialog that reads the text. */
    protected static View awaitDialog(final String text) {
        waitFor("a dialog reading \"" + text + "\"", () -> shows(dialog(), text));
        return dialog();
    }

    /** Clicks the positive button of the app's AlertDialog showing last. */
    protected static void confirmDialog() {
        click(dialog(), R.id.btn_pos);
    }
}
