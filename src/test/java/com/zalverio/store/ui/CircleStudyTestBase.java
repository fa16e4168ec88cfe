package com.zalverio.store.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.BaseApiHelper;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;
import com.zalverio.store.ui.study.StudyCourseActivity;
import com.zalverio.store.widget.NavigationBarView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the reading-circle, study, picture, video and QR screens. In the seed the
 * club 1 belongs to promoter01 (user 1002); parent01 (user 1001) has today's full lesson.
 */
public abstract class CircleStudyTestBase extends AppTestBase {
    protected static final String PARENT = "1001";
    protected static final String CLUB_OWNER = "1002";

    /** What the app's start (WelcomeActivity) does first: asks the open API for the service addresses. */
    @Before
    public void initApiAddresses() {
        BaseApiHelper.initBaseApi();
        waitFor("api addresses", () -> CommonUrl.CollegeService_BaseUrl != null
                && CommonUrl.CollegeService_BaseUrl.startsWith(server.getBaseUrl())
                && CommonUrl.LibrayService_BaseUrl.startsWith(server.getBaseUrl())
                && CommonUrl.ActivityService_BaseUrl.startsWith(server.getBaseUrl()));
    }

    /**
     * A new app process: ButterKnife's click debouncing (one static flag, set again by a runnable
     * on the main looper) starts enabled even when an earlier test left its runnable unrun.
     */
    @Before
    public void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device plays any media: each data source prepares at once and lasts 5 minutes (long
     * enough that the clock, which running animations move on, does not end it within a test).
     */
    @Before
    public void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    /** Marks study contents done for a user, as the server keeps them after "next". */
    protected static void studied(String userId, int... courseIds) {
        for (int id : courseIds) {
            server.store().insert("study_progress", null, Json.obj("user_id", Integer.parseInt(userId),
                    "course_id", id, "answer", ""));
        }
    }

    /** Opens today's course the way the schedule and the card calendar do, loaded. */
    protected static StudyCourseActivity openTodaysCourse() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        StudyCourseActivity.GoToStudy(Robolectric.setupActivity(Activity.class), today);
        StudyCourseActivity activity = launch(nextStarted());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_study);
        waitFor("the course", () -> list.getAdapter() != null);
        return activity;
    }

    /** Scrolls a list to the row that shows the text and clicks the row; fails when none does. */
    protected static void clickRow(RecyclerView list, String text) {
        click(row(list, text));
    }

    /** Scrolls a list to the (first) row that shows the text and returns the row; fails when none does. */
    protected static View row(RecyclerView list, String text) {
        View row = findRow(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    /** True when a row of the list (scrolled to in turn) shows the text. */
    protected static boolean listShows(RecyclerView list, String text) {
        return findRow(list, text) != null;
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Scrolls a list to the first row of the view type and returns the row; fails when none is. */
    protected static View rowOfType(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** Taps the text on the screen: clicks its nearest clickable view (itself or a parent). */
    protected static void tap(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text, "nothing shows " + text);
    }

    /** Taps the text in the dialog shown last (an action sheet, a confirmation). */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog == null ? null : dialog.getWindow().getDecorView(), text, "no dialog shows " + text);
    }

    private static void tapText(View root, String text, String failure) {
        View v = root == null ? null : find(root, text);
        if (v == null) {
            throw new AssertionError(failure);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * As AppTestBase.waitFor, with up to 30 s: these screens chain several requests and a loaded
     * machine answers slowly.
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent awaitStarted(String what) {
        final Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Taps the right button of the screen's title bar (save, confirm), which must be enabled. */
    protected static void tapTitleRight(Activity a) {
        NavigationBarView nbv = (NavigationBarView) a.findViewById(R.id.nbv);
        View right = nbv.getTv_right().getVisibility() == View.VISIBLE ? nbv.getTv_right() : nbv.getIv_right();
        assertTrue("the title bar's right button is enabled", right.isEnabled());
        click(right);
    }

    /** True when the right button of the screen's title bar is enabled. */
    protected static boolean titleRightEnabled(Activity a) {
        NavigationBarView nbv = (NavigationBarView) a.findViewById(R.id.nbv);
        View right = nbv.getTv_right().getVisibility() == View.VISIBLE ? nbv.getTv_right() : nbv.getIv_right();
        return right.isEnabled();
    }

    /** A picture on the device: a w x h PNG in the app's files (tests that use it draw natively). */
    protected static File picture(String name, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(80, 160, 220));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * In the photo sheet (PhotoFrgDialog) the screen shows, picks "from the album"; the album
     * (PicSelectorActivity, started for a result) answers with the picture.
     */
    protected static void pickPhoto(Activity host, File picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapInDialog("从相册选择");
        Intent album = nextStarted();
        assertEquals(PicSelectorActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getAbsolutePath());
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("it_bitmap_paths", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a shown TextView under the view reads the text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** True when a shown TextView of the screen reads the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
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
