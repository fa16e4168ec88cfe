package com.zalverio.store.ui.readfamlily_client;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.ZalveRioApplication;

import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the parent-client, consultant and headmaster screen tests (ui/readfamlily_client). Seed users:
 * parent01 (1001, babies 3001 Lily, selected, in the official course 501, class 701, and 3002 Tom in the
 * trial course 502), headmaster01 (1003, classes 701/702) and consultant01 (1004).
 */
// a tall screen, so that the lists lay out (and bind) all their rows
@Config(qualifiers = "w411dp-h3000dp")
public abstract class ReadFamilyClientTestBase extends AppTestBase {
    protected static final String PARENT = "1001";
    protected static final String HEADMASTER = "1003";
    protected static final String CONSULTANT = "1004";

    /** Signs the seed user in as the app keeps a session (id, token, the user record) in the role WelcomeActivity routes by. */
    protected static void signInAs(String userId, int accountRole) {
        signInAs(userId);
        User user = new Gson().fromJson(server.store().find("users", "user_id", userId), User.class);
        ZalveRioApplication.setUser(user);
        SharedPreferencesUtils.setInt("account_role", accountRole);
    }

    /** The client main screen as WelcomeActivity starts it. */
    protected static RFCMainActivity startMain() {
        RFCMainActivity main = open(RFCMainActivity.class, null);
        // it asks for its permissions first (granted here); that request is not a screen to follow
        Intent permissions = nextStarted();
        while (permissions != null) {
            permissions = nextStarted();
        }
        return main;
    }

    /** A screen built with the extras its code reads. */
    protected static <A extends Activity> A start(Class<A> cls, Intent extras) {
        Intent i = extras == null ? new Intent() : extras;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        return launch(i);
    }

    /** The next started activity of the class, launched (as launchNext). */
    protected static <A extends Activity> A follow(Class<A> cls) {
        return launchNext(cls);
    }

    /** The class name of the next started activity, left in place for follow(), or null. */
    protected static String peekStarted() {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The started activity's class name, or null. */
    protected static String nextStartedName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
    }

    /** Waits until a shown text of the screen reads the text. */
    protected static void waitShown(final Activity a, final String text) {
        try {
            waitFor("\"" + text + "\" shown", () -> shows(a, text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + a.getClass().getSimpleName() + "; shown: "
                    + texts(a.getWindow().getDecorView()) + "; toast: " + toast(), e);
        }
    }

    /** Lays out a list so that its rows are bound (Robolectric windows have a size but no frame). */
    protected static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    /** The content of the dialog fragment the screen shows last. */
    protected static View dialogView(android.support.v4.app.FragmentActivity a) {
        idle();
        android.app.Dialog shown = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                android.app.Dialog d = ((android.support.v4.app.DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    shown = d;
                }
            }
        }
        if (shown == null) {
            throw new AssertionError("no dialog shown on " + a.getClass().getSimpleName());
        }
        return shown.getWindow().getDecorView();
    }
}
