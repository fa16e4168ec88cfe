package com.zalverio.store.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.ZalveRioApplication;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
            idle();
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

    /** Taps the shown text under root (as tap). */
    protected static void clickText(View root, String text) {
        tap(root, text);
    }

    /** The first pull-to-refresh list under root. */
    protected static LRecyclerView list(View root) {
        return first(root, LRecyclerView.class);
    }

    /**
     * What the list hears when the user's scroll comes to rest with its last row in sight, once
     * its refreshes are over (a list loads no more while it refreshes; the screens refresh their
     * list once more 300 ms after setting it up, and its refresh area stays open until it is done).
     */
    protected static void scrolledToTheEnd(LRecyclerView list) {
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        waitFor("the list to settle", () -> !refreshShown(list));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** True while the refresh area is open above the list's rows (a refresh runs, or it is closing). */
    protected static boolean refreshShown(LRecyclerView list) {
        return list.getPaddingTop() > 0;
    }
}
