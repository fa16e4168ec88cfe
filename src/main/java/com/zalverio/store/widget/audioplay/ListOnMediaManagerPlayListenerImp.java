/*
 * Lets a RecyclerView row follow playback of the item that was clicked. Each callback becomes a
 * notifyItemChanged on that position, with a MediPlayerBean payload carrying the state constant.
 * The adapter can then redraw just that row from the payload.
 */
package com.zalverio.store.widget.audioplay;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

/**
 * 列表配合音乐监听
 */
public class ListOnMediaManagerPlayListenerImp implements OnMediaManagerPlayListener {
    private RecyclerView.Adapter adapter;
    /**
     * Fixed at construction, so a new listener is needed for each clicked position.
     */
    private int clickPos;

    public ListOnMediaManagerPlayListenerImp(int clickPos, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.clickPos = clickPos;
    }

    @Override
    public void onPrepardStart() {
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_PREPARD_START));
    }

    @Override
    public void onPreparedEnd() {
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_PREPARD_END));
    }

    @Override
    public void onMusicStart() {
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_START));
    }

    @Override
    public void onMusicPaused() {
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_PAUSED));
    }

    @Override
    public void onMusicStop() {
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_STOP));
    }

    @Override
    public void onPlayProgressUpdate(int currentMillis, int duration) {
        // Only progress updates carry the position and duration. The other payloads leave both at
        // 0.
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(currentMillis,duration,MediaManager.MUSIC_PLAYING));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion sends the same MUSIC_STOP payload as an explicit stop, so the row cannot tell
        // them apart.
        adapter.notifyItemChanged(clickPos,new MediPlayerBean(MediaManager.MUSIC_STOP));
    }



}
