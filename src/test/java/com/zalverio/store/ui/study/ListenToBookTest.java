/*
 * Plays today's course audio as a signed-in parent. Contents 101 to 105 are marked studied first
 * so that the course list reaches the audio row. Clicking that row must start the book player,
 * which is then launched from the recorded intent, started and checked for its total time.
 */
package com.zalverio.store.ui.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The audio of a day's course opens the book player, which plays it with its lyrics.
 */
public class ListenToBookTest extends CircleStudyTestBase {

    @Test
    public void listensToTheCoursesAudio() {
        signInAs(PARENT);
        studied(PARENT, 101, 102, 103, 104, 105);
        StudyCourseActivity course = openTodaysCourse();
        clickRow((RecyclerView) course.findViewById(R.id.rv_study), "苹果歌");

        // The click only records the started intent, so its target class is checked before launch
        // builds the player from it.
        Intent started = nextStarted();
        assertEquals(AudioDetailActivity.class.getName(), started.getComponent().getClassName());
        AudioDetailActivity player = launch(started);
        assertTrue(shows(player, "苹果歌"));

        click(player.findViewById(R.id.iv_play_pause));
        // Playback starts asynchronously, so the test polls isPlaying before reading the total
        // time, which shows 05:00 for this audio.
        waitFor("playing", () -> player.mMusicManager.isPlaying());
        assertEquals("05:00", ((TextView) player.findViewById(R.id.tv_total_time)).getText().toString());
    }
}
