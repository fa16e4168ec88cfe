/*
 * Plays songs from the children's song list through a bound music service and checks which one
 * plays. openSongList signs the parent in and creates the service. It then registers the service's
 * binder with the shadow application, so the list's bind call receives it, and launches the list;
 * every test starts there. The tests cover tapping a song and opening its page from the control
 * bar, two quick taps where the last one wins, and a song from a page loaded by paging. findList
 * returns the first visible recycler view in the view tree.
 */
package com.zalverio.store.ui.study;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.study.SongItem;
import com.zalverio.store.R;
import com.zalverio.store.ui.CircleStudyTestBase;
import com.zalverio.store.widget.music.core.MusicService;
import com.zalverio.store.widget.music.entity.MusicEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The children's songs list plays a song of its tab; the control bar opens the song's page.
 */
public class ChildrenSongsTest extends CircleStudyTestBase {

    /** Signs the parent in, binds the music service the list plays through and opens the list. */
    private SongListActivity openSongList() {
        signInAs(PARENT);
        // The service is created first so that its binder can be handed to bind calls for this
        // component.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
        return launch(new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class));
    }

    @Test
    public void playsASongAndOpensItsPage() {
        SongListActivity songs = openSongList();
        waitFor("the read songs", () -> shows(songs, "小星星"));
        assertTrue(shows(songs, "两只老虎"));
        // The control bar is already visible before any song plays.
        assertEquals(View.VISIBLE, songs.findViewById(R.id.ll_control).getVisibility());

        RecyclerView list = findList(songs.getWindow().getDecorView());
        clickRow(list, "小星星");
        // mMusicManager is read directly to learn that playback has started.
        waitFor("playing", () -> songs.mMusicManager.isPlaying());
        assertEquals("小星星", ((TextView) songs.findViewById(R.id.tv_song_name)).getText().toString());

        // The control bar opens the page of the song that is playing.
        click(songs.findViewById(R.id.ll_control));
        Intent started = nextStarted();
        assertEquals(SongDetailActivity.class.getName(), started.getComponent().getClassName());
        SongDetailActivity detail = launch(started);
        assertTrue(shows(detail, "小星星"));
    }

    /** A song tapped while the one tapped before it is still loading is the one that plays. */
    @Test
    public void theSongTappedLastPlays() {
        // Every source gets a 300000 ms length and a 1000 ms preparation delay, so the first song
        // is still preparing when the second is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 1000));
        SongListActivity songs = openSongList();
        waitFor("the read songs", () -> shows(songs, "两只老虎"));

        RecyclerView list = findList(songs.getWindow().getDecorView());
        clickRow(list, "小星星");
        clickRow(list, "两只老虎");
        waitFor("playing", () -> songs.mMusicManager.isPlaying());
        String url = null;
        // The URL of 两只老虎 is taken from the fragment's own list, so the check does not depend on
        // how the server forms URLs.
        for (SongItem song : songs.mCurrentPlayFragment.getSongList()) {
            // The loop keeps the last matching URL, or null if no title matches.
            url = "两只老虎".equals(song.getTitle()) ? song.getUrl() : url;
        }
        assertEquals(url, ((MusicEntity) songs.mMusicManager.getCurrentMusic()).getUrl());
    }

    /** A song of the page loaded while its list plays is the one that plays when tapped. */
    @Test
    public void aSongOfTheNextPagePlays() {
        // Ten extra songs of type 0, ids 101 to 110, are inserted before the list opens, so there
        // is a further page to load.
        for (int i = 101; i <= 110; i++) {
            server.store().insert("study_songs", null, Json.obj("song_id", i, "type", 0, "title", "儿歌" + i,
                    "sub_title", "读儿歌", "url", "media/study/song_" + i + ".wav", "lyric", "", "cover", "img/song_1_300x300.png"));
        }
        SongListActivity songs = openSongList();
        waitFor("the read songs", () -> shows(songs, "小星星"));
        RecyclerView list = findList(songs.getWindow().getDecorView());
        clickRow(list, "小星星");
        waitFor("playing", () -> songs.mMusicManager.isPlaying());

        // onLoadMore is called directly to ask for the next page while a song is playing.
        songs.mCurrentPlayFragment.onLoadMore();
        // 12 songs in the fragment's list mark the next page as appended.
        waitFor("the next page", () -> songs.mCurrentPlayFragment.getSongList().size() == 12);
        clickRow(list, "儿歌110");
        waitFor("playing", () -> songs.mMusicManager.isPlaying());
        assertTrue(((MusicEntity) songs.mMusicManager.getCurrentMusic()).getUrl().endsWith("song_110.wav"));
    }

    /**
     * A depth-first search that returns the first shown RecyclerView, or null if there is none.
     * Hidden lists are skipped, and a list that is found is not searched further.
     */
    private static RecyclerView findList(View v) {
        // isShown needs the view and every one of its ancestors to be visible.
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
