/*
 * Plays today's course video as a parent. The test marks the device as on Wi-Fi through the
 * connectivity shadow and marks contents 101 to 106 as studied, then opens today's course and
 * clicks the video row. The recorded intent must target the video player and carry the course's
 * video URL. The launched player must hand that same URL to its video view and show the video's
 * title.
 */
package com.zalverio.store.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.ui.study.StudyCourseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course's video opens full-screen with its title and plays the course's video URL.
 */
public class PlayVideoTest extends CircleStudyTestBase {

    @Test
    public void playsTheCoursesVideo() {
        signInAs(PARENT);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi: no mobile-data prompt
        studied(PARENT, 101, 102, 103, 104, 105, 106);
        StudyCourseActivity course = openTodaysCourse();
        RecyclerView list = (RecyclerView) course.findViewById(R.id.rv_study);
        // Row type 6 selects the video row by view type rather than by position, so rows placed
        // ahead of it do not move the target.
        click(rowOfType(list, 6).findViewById(R.id.cv_video)); // the video row of StudyCourseActivity
        Intent started = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("it_video_play_url");
        // Only the URL's tail is checked, leaving its server address free.
        assertTrue(url.endsWith("media/study/apple_video.mp4"));

        // The player is built from the same intent, so its video view's URI must match the extra
        // exactly.
        PlayVideoActivity player = launch(started);
        GestureVideoView video = (GestureVideoView) player.findViewById(R.id.emvv_act_channel_theory);
        // through the video cache's proxy URL (the stand-in cache hands the URL back unchanged)
        assertEquals(url, String.valueOf(video.getVideoUri()));
        assertTrue(shows(player, "苹果是怎么长大的"));
    }
}
