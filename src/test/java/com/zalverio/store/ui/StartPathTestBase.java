package com.zalverio.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.splash.WelcomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /** Waits until the app starts another screen and returns its intent. */
    protected static Intent awaitStarted(String what) {
        final Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits until the app starts a screen of that class (skipping others it starts first) and returns its intent. */
    protected static Intent awaitStarted(final Class<? extends Activity> cls) {
        final Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " to be started", () -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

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

    // ---- acting on a screen ----------------------------------------------------------------------

    /** Types into a text field of the screen. */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        assertNotNull("no field " + a.getResources().getResourceEntryName(id), v);
        editText(v).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    /** Clicks the list row (the child of its RecyclerView or AdapterView) that shows the text. */
    protected static void clickRow(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows \"" + text + "\"", v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    // ---- what the screen shows -------------------------------------------------------------------

    /** The text of a text field or TextView of the screen. */
    protected static String text(Activity a, int id) {
        return editText(a.findViewById(id)).getText().toString();
    }

    /** True when a shown TextView under root reads the text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The first shown TextView under root that reads the text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for a toast reading the text. */
    protected static void awaitToast(final String text) {
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- dialogs ---------------------------------------------------------------------------------

    /** The dialog the app showed last, which must be showing. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", d);
        assertTrue("the last dialog is not showing", d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Waits for a showing dialog that reads the text. */
    protected static View awaitDialog(final String text) {
        waitFor("a dialog reading \"" + text + "\"", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
        });
        return dialog();
    }

    /** Clicks what the last dialog shows with that text (a button or a sheet item). */
    protected static void clickInDialog(String text) {
        TextView t = find(dialog(), text);
        assertNotNull("the dialog shows no \"" + text + "\"", t);
        t.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the positive button of the app's AlertDialog showing last. */
    protected static void confirmDialog() {
        View button = dialog().findViewById(R.id.btn_pos);
        assertNotNull("the dialog has no positive button", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text field itself: the view, or the EditText inside a composed field such as ClearEditText. */
    private static TextView editText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = editText(g.getChildAt(i));
                if (t instanceof EditText) {
                    return t;
                }
            }
        }
        return null;
    }
}
