package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;

import com.zalverio.store.R;
import com.zalverio.store.ui.video.PlayVideoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The games and picture books of the course: the games list from the course home plays a
 * game's video; the picture-book screen (nothing in the app starts it) lists the books by week.
 */
public class GamesAndPictureBooksTest extends ReadFamilyClientTestBase {

    @Test
    public void playsAGameAndListsPictureBooks() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "颜色的世界");
        main.findViewById(R.id.ll_game).performClick();
        CollegeGamesActivity games = follow(CollegeGamesActivity.class);
        waitShown(games, "第1周 红色和黄色");
        clickRow(games, "找红色");
        Intent play = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("it_video_play_url").endsWith("college_game_81_0.mp4"));

        CollegeBooksActivity books = start(CollegeBooksActivity.class, null);
        waitShown(books, "第2周 蓝色和绿色");
    }
}
