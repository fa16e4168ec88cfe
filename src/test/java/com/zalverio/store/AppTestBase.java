package com.zalverio.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.User;
import com.tencent.tinker.lib.tinker.Tinker;
import com.zalverio.store.common.helper.BaseApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.AppPointer;
import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the real ZalveRioApplication from the manifest, pointed at the
 * backend replacement (stubs/server) through the app's own preferences. One server serves the whole JVM,
 * because CommonUrl keeps the URL it first reads; its store is seeded afresh before each test, and the service
 * addresses are fetched from its open API as the splash does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        synchronized (AppTestBase.class) {
            if (server == null) {
                System.setProperty(StubServer.QUIET_PROPERTY, "true");
                server = StubServer.start(0);
            }
        }
        server.reset();
        AppPointer.pointAt(RuntimeEnvironment.getApplication(), server);
        // What the splash does first on every start: ask the open API where each service lives.
        BaseApiHelper.initBaseApi();
        waitFor("the service addresses from the open API", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CommonUrl.AccountService_BaseUrl != null && CommonUrl.AccountService_BaseUrl.startsWith(server.getBaseUrl())
                        && CommonUrl.BabyApiService_BaseUrl != null && CommonUrl.BabyApiService_BaseUrl.startsWith(server.getBaseUrl());
            }
        });
    }

    /** Tinker keeps its instance for the process; the next test's application installs it afresh. */
    @After
    public void forgetTinker() {
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
    }

    /**
     * Runs the main looper (and lets the HTTP threads answer) until the condition holds, at most 30 s: some
     * screens chain several requests and a loaded machine answers slowly.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.nanoTime() < end);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would, and returns it resumed. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seed user in the way the app keeps a session: its id and a token the server issued. */
    protected static void signInAs(String userId) {
        ZalveRioApplication.setUseData(Integer.parseInt(userId), server.store().issueToken(userId));
    }

    /**
     * Logs a store user in as the log-in (LoginLogicManager) leaves the app: the session, then the user and
     * the store's base info the app keeps.
     */
    protected static void signInToTheStore(String userId) {
        signInAs(userId);
        final User[] user = new User[1];
        final LibraryBaseInfo[] info = new LibraryBaseInfo[1];
        AccountApiWrapper.getInstance().getUserInfo().subscribe(u -> user[0] = u, e -> { });
        LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(i -> info[0] = i, e -> { });
        waitFor("the user and the store's base info", () -> user[0] != null && info[0] != null);
        ZalveRioApplication.setUser(user[0]);
        ZalveRioApplication.setLibraryBaseInfo(info[0]);
    }

    // ---- screens the app starts ------------------------------------------------------------------

    /** Builds and resumes a screen with the extras its code reads. */
    protected static <A extends Activity> A open(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(intent);
    }

    /** Waits until the app starts another screen and returns its intent. */
    protected static Intent awaitStarted(String what) {
        final Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits until the app starts a screen of that class (skipping other intents it starts first) and returns its intent. */
    protected static Intent awaitStarted(final Class<? extends Activity> cls) {
        final Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " to be started", () -> {
            Intent i;
            while (next[0] == null && (i = nextStarted()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts, as the system would, the next screen of the class the app starts (waiting for it, skipping other intents). */
    protected static <A extends Activity> A launchNext(Class<A> cls) {
        return launch(awaitStarted(cls));
    }

    /** Picks the region of that name in the region picker pop-up (lv_address). */
    protected static void pickRegion(String label) {
        ListView list = (ListView) popup().findViewById(R.id.lv_address);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (label.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
                list.performItemClick(v, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("the region picker has no " + label);
    }

    /** The device has the client app of a share platform (e.g. WeChat, com.tencent.mm) that takes shared text. */
    protected static void installShareClient(String pkg) {
        ComponentName c = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            f.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    // ---- acting on a screen ----------------------------------------------------------------------

    /** Clicks a view and lets the main looper run what the click posted. */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Clicks the view with the id under root (e.g. a dialog()), which must be there. */
    protected static void click(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        click(v);
    }

    /** Taps the shown text under root: clicks its nearest clickable view (itself, a parent, at most its list row). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the text in the dialog shown last (a button, an action sheet's item). */
    protected static void tapInDialog(String text) {
        tap(dialog(), text);
    }

    /** The right button of a title bar (NavigationBarView): its text when shown and listened to, else its icon. */
    protected static View titleRight(View nbv) {
        View v = nbv.findViewById(R.id.tv_navigation_bar_right);
        return v != null && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners() ? v : nbv.findViewById(R.id.iv_navigation_bar_right);
    }

    /** Taps the right button of a title bar (save, confirm), which must be enabled. */
    protected static void clickNavRight(View nbv) {
        View right = titleRight(nbv);
        assertTrue("the right button of the title bar is disabled", right.isEnabled());
        click(right);
    }

    /** Types into a text field of the screen: an EditText, or the one inside a composed field such as ClearEditText. */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        assertNotNull("no field " + a.getResources().getResourceEntryName(id), v);
        editText(v).setText(text);
        idle();
    }

    /** The text of a text field or TextView of the screen. */
    protected static String text(Activity a, int id) {
        return editText(a.findViewById(id)).getText().toString();
    }

    /** The text field itself: the view, or the EditText inside a composed field. */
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

    // ---- lists -----------------------------------------------------------------------------------

    /**
     * The row (the child of its list) that shows the text under root; a RecyclerView root, when none of its
     * rows in sight does, is scrolled to each row in turn. Fails when none does.
     */
    protected static View row(View root, String text) {
        View row = findRow(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    protected static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** True when a row of the list (scrolled to in turn) shows the text. */
    protected static boolean listShows(View list, String text) {
        return findRow(list, text) != null;
    }

    /** Clicks the list row that shows the text (an AdapterView's as an item click). */
    protected static void clickRow(View root, String text) {
        View v = row(root, text);
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
            idle();
        } else {
            click(v);
        }
    }

    protected static void clickRow(Activity a, String text) {
        clickRow(a.getWindow().getDecorView(), text);
    }

    private static View findRow(View root, String text) {
        idle();
        View v = find(root, text);
        while (v != null && !(root instanceof RecyclerView ? v.getParent() == root
                : v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null && root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; v == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                v = holder != null && find(holder.itemView, text) != null ? holder.itemView : null;
            }
        }
        return v;
    }

    // ---- what the screen shows -------------------------------------------------------------------

    /** The first shown TextView under root (which may be null) that reads the text, else that contains it; or null. */
    protected static TextView find(View root, String text) {
        TextView t = find(root, text, true);
        return t != null ? t : find(root, text, false);
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && (exact ? text.equals(((TextView) root).getText().toString())
                : ((TextView) root).getText().toString().contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text, exact);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root (root itself included), or null. */
    protected static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = first(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** True when a shown TextView under the view reads (or contains) the text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The texts (not empty) of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, View.NO_ID, out);
        return out;
    }

    /** The texts of the shown TextViews with the id under root, in layout order. */
    protected static List<String> textsOf(View root, int id) {
        List<String> out = new ArrayList<String>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (id == View.NO_ID ? ((TextView) v).length() > 0 : v.getId() == id)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** The content of the dialog shown last, or null when none is showing. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** The content view of the popup window shown last, or null when none is showing. */
    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** The text of the last toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
