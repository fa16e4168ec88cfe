package com.zalverio.store.ui.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.ui.study.StudyCourseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 105: the course's video opens full-screen and plays through the video cache's local proxy.
 */
public class PlayVideoTest extends CircleStudyTestBase {

    @Test
    public void playsTheCoursesVideo() {
        signInAs(PARENT);
        studied(PARENT, 101, 102, 103, 104, 105, 106);
        StudyCourseActivity course = openTodaysCourse();
        RecyclerView list = (RecyclerView) course.findViewById(R.id.rv_study);
        click(rowOfType(list, 6).findViewById(R.id.cv_video)); // the video row of StudyCourseActivity
        Intent started = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("it_video_play_url");
        assertTrue(url.endsWith("media/study/apple_video.mp4"));

        PlayVideoActivity player = launch(started);
        GestureVideoView video = (GestureVideoView) player.findViewById(R.id.emvv_act_channel_theory);
        String playing = String.valueOf(video.getVideoUri());
        assertTrue(playing, playing.startsWith("http://127.0.0.1:") && !playing.equals(url)); // the cache's proxy
        assertTrue(shows(player, "苹果是怎么长大的"));
    }
}
