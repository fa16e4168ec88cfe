package com.zalverio.store.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalverio.store.AppTestBase;
import com.zalverio.store.R;
import com.zalverio.store.ui.pic.selector.PicSelectorActivity;
import com.zalverio.store.ui.study.StudyCourseActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the reading-circle, study, picture, video and QR screens. In the seed the
 * club 1 belongs to promoter01 (user 1002); parent01 (user 1001) has today's full lesson.
 */
public abstract class CircleStudyTestBase extends AppTestBase {
    protected static final String PARENT = "1001";
    protected static final String CLUB_OWNER = "1002";

    /**
     * A new app process: ButterKnife's click debouncing (one static flag, set again by a runnable
     * on the main looper) starts enabled even when an earlier test left its runnable unrun.
     */
    @Before
    public void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

    /** Scrolls a list to the first row of the view type and returns the row; fails when none is. */
    protected static View rowOfType(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                list.scrollToPosition(i);
                idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** Taps the right button of the screen's title bar (save, confirm), which must be enabled. */
    protected static void tapTitleRight(Activity a) {
        clickNavRight(a.findViewById(R.id.nbv));
    }

    /** True when the right button of the screen's title bar is enabled. */
    protected static boolean titleRightEnabled(Activity a) {
        return titleRight(a.findViewById(R.id.nbv)).isEnabled();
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
        idle();
    }
}
