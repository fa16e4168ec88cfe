package com.zalverio.store.widget.audioplay;

import android.media.MediaPlayer;

/**
 * Callbacks that MediaManager fires in this order: onPrepardStart, onPreparedEnd, onMusicStart,
 * then progress about once a second on the main looper, until a pause, stop or completion.
 */
public interface OnMediaManagerPlayListener {
    /**
     * 音频准备ing
     */
    void onPrepardStart();

    /**
     * 音频准备完毕
     */
    void onPreparedEnd();

    /**
     * 音频开始
     */
    void onMusicStart();

    /**
     * 音乐暂停
     */
    void onMusicPaused();

    /**
     * 音频停止
     */
    void onMusicStop();

    /**
     * 当前播放时间变化
     *
     * @param currentMillis
     * @param duration
     */
    void onPlayProgressUpdate(int currentMillis, int duration);

    /**
     * 播放完成
     */
    void onCompletion(MediaPlayer mp);
}
