package com.zalverio.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.User;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.widget.ClearEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the rewards, store settings and mine screens (ui/reward, ui/storeset, ui/mine).
 * In the seed promoter01 (user 1002, mobile 13800000002) owns store 2001 "Sunny Picture Book Library",
 * has rewards, commissions, member rewards, withdrawals, consumptions, two shipping addresses and the
 * Alipay account 13800000002 / 张晓明.
 */
public abstract class RewardMineTestBase extends AppTestBase {
    protected static final String PROMOTER = "1002";
    protected static final String MOBILE = "13800000002";

    /**
     * Signs promoter01 in as the log-in (LoginLogicManager) leaves the app: the session, then the user
     * and the store's base info the app keeps.
     */
    protected static void signInPromoter() {
        signInAs(PROMOTER);
        final User[] user = new User[1];
        final LibraryBaseInfo[] info = new LibraryBaseInfo[1];
        AccountApiWrapper.getInstance().getUserInfo().subscribe(u -> user[0] = u, e -> { });
        LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(i -> info[0] = i, e -> { });
        waitFor("the user and the store's base info", () -> user[0] != null && info[0] != null);
        ZalveRioApplication.setUser(user[0]);
        ZalveRioApplication.setLibraryBaseInfo(info[0]);
    }

    /** The store main screen with its "mine" tab (LibraryFragment) selected, once the promoter info has come. */
    protected static MainActivity openMine() {
        final MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor("the main screen set up", () -> a.findViewById(R.id.fl_act_main_container).getVisibility() == View.VISIBLE);
        click(a, R.id.rl_act_main_mine);
        waitFor("the mine tab's grid", () -> a.findViewById(R.id.gv_store) != null && ((AdapterView<?>) a.findViewById(R.id.gv_store)).getCount() > 0);
        return a;
    }

    /** Clicks the item of the mine tab's icon grid (ToolbarAdapter) that reads the label. */
    protected static void clickGrid(Activity main, String label) {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_store);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), label) != null) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("the grid has no " + label);
    }

    /** Builds and resumes a screen with the extras its code reads. */
    protected static <A extends Activity> A open(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return launch(intent);
    }

    /** A bundle of string extras: key, value, key, value ... */
    protected static Bundle bundle(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    /** The device has the client app of a share platform (e.g. WeChat, com.tencent.mm) that takes shared content. */
    protected static void installShareClient(String pkg) {
        android.content.ComponentName c = new android.content.ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            f.addDataType("text/plain");
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, f);
    }

    /** Grants the app runtime permissions, as the user would in the system's prompt. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A small picture file in the app's cache, as the picture picker hands back. */
    protected static String pictureFile(String name) {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    private static boolean isPermissionRequest(Intent i) {
        return "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction());
    }

    /** The next screen of the app started, skipping the system's permission requests; or null. */
    protected static Intent nextScreen() {
        Intent next = nextStarted();
        while (next != null && isPermissionRequest(next)) {
            next = nextStarted();
        }
        return next;
    }

    /** Starts the next activity the app started, which must be of the class. */
    protected static <A extends Activity> A launchNext(Class<A> cls) {
        waitFor(cls.getSimpleName() + " started", () -> {
            Intent i = nextStartedPeek();
            while (i != null && isPermissionRequest(i)) {
                nextStarted();
                i = nextStartedPeek();
            }
            return i != null;
        });
        Intent next = nextScreen();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, was " + next);
        }
        return launch(next);
    }

    /** The next intent the app started, left for nextStarted(), or null. */
    protected static Intent nextStartedPeek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        idle();
    }

    /** Types into a field: an EditText, or the app's ClearEditText (a FrameLayout around one). */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
        idle();
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        if (v instanceof ClearEditText) {
            return ((ClearEditText) v).getText().toString();
        }
        return ((TextView) v).getText().toString();
    }

    /** Taps the text under root: clicks its nearest clickable view (itself or a parent). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The row (direct child of its list) that shows a text containing the given one. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** True when a shown TextView of the screen has a text containing the given one. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first shown TextView under root whose text contains the given one, or null. */
    protected static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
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

    /** The content of the dialog shown last, or null. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** The texts of the shown TextViews with the id under root, in layout order. */
    protected static java.util.List<String> textsOf(View root, int id) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        collectId(root, id, out);
        return out;
    }

    private static void collectId(View v, int id, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The content view of the last popup window the app showed, or null. */
    protected static View popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** The text of the last toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
