package com.zalverio.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the store-side screen tests (goods, orders, group-buys, book lists, readers, partners,
 * statistics, sharing, vouchers): the seed store 2001 belongs to promoter01 (user 1002). The screen
 * is tall, so that the lists lay out every row of a page of the seed (and its footer).
 */
@Config(qualifiers = "w360dp-h4800dp")
public abstract class StoreSideTestBase extends AppTestBase {
    protected static final String PROMOTER = "1002";

    private final List<ActivityController<? extends Activity>> mStarted = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Starts the activity an intent names, as the system would, and returns it resumed. Unlike
     * AppTestBase.launch, the screen is destroyed after the test: the store screens register with
     * the process-wide EventBus and unregister only in onDestroy, so a screen of an earlier test
     * would still receive (and answer) the events of the next one.
     */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A start(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
            mStarted.add(controller);
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity with the extras, as start(Intent). */
    public <A extends Activity> A start(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }

    @After
    public void destroyStartedScreens() {
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            try {
                mStarted.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that cannot be taken down cleanly does not fail the test it served
            }
        }
        mStarted.clear();
    }

    /** Signs promoter01 in as the log-in screens do: the session, then the store's base info. */
    protected static void signInPromoter() {
        signInAs(PROMOTER);
        final LibraryBaseInfo[] info = new LibraryBaseInfo[1];
        LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(i -> info[0] = i, e -> { });
        waitFor("the store's base info", () -> info[0] != null);
        ZalveRioApplication.setLibraryBaseInfo(info[0]);
    }

    /** The row (the child of its list) that holds a shown TextView reading the text. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The texts of the shown TextViews with the id under root, in layout order. */
    protected static List<String> textsOf(View root, int id) {
        List<String> out = new ArrayList<String>();
        collectId(root, id, out);
        return out;
    }

    private static void collectId(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectId(g.getChildAt(i), id, out);
            }
        }
    }

    /** Taps the right part (text or icon) of a NavigationBarView, which must be enabled. */
    protected static void clickNavRight(View nbv) {
        View v = nbv.findViewById(R.id.tv_navigation_bar_right);
        if (v == null || v.getVisibility() != View.VISIBLE || !v.hasOnClickListeners()) {
            v = nbv.findViewById(R.id.iv_navigation_bar_right);
        }
        if (!v.isEnabled()) {
            throw new AssertionError("the right button of the title bar is disabled");
        }
        v.performClick();
    }

    /** Taps the shown text under root: the nearest view from the text up that handles clicks. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The content of the last dialog the app showed, which must be showing. */
    protected static View dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d.getWindow().getDecorView();
    }

    /** The first pull-to-refresh list under root. */
    protected static LRecyclerView list(View root) {
        if (root instanceof LRecyclerView) {
            return (LRecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                LRecyclerView l = list(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * What the list hears when the user's scroll comes to rest with its last row in sight, once
     * its refreshes are over (a list loads no more while it refreshes).
     */
    protected static void scrolledToTheEnd(LRecyclerView list) {
        waitFor("the list to settle", () -> !list.isRefreshing());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The content view of the last popup window the app showed. */
    protected static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) {
            throw new AssertionError("no popup is showing");
        }
        return w.getContentView();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** True when a shown TextView of the screen reads the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** True when a shown TextView under the view reads the text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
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

    /** The text of the last toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
