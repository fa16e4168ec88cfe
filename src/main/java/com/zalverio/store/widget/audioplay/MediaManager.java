/*
 * Owns one reusable MediaPlayer and reports its life cycle to a single listener. playSound
 * prepares a file asynchronously. When it is ready, playback starts and a PLAYING_SONG_PROGRESS
 * message loop on the main looper sends position updates about once a second. pause, resume and
 * stop act only in the matching player state, and release frees the player so that the next
 * playSound builds a new one.
 */
package com.zalverio.store.widget.audioplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.socks.library.KLog;

/**
 * 播放管理器
 */
public class MediaManager {
    public static final int MUSIC_STOP = 0;
    /**
     * This Handler message code has the same value, 1, as MUSIC_PREPARD_START. It is only used as
     * a message code, never as a listener state.
     */
    public static final int PLAYING_SONG_PROGRESS = 1;
    public static final int MUSIC_PREPARD_START = 1;
    public static final int MUSIC_PREPARD_END = 2;
    public static final int MUSIC_START = 3;
    public static final int MUSIC_PLAYING = 4;
    public static final int MUSIC_PAUSED = 5;
    private MediaPlayer mMediaPlayer;
    /**
     * Set only by pause. resume does nothing unless it is true.
     */
    private boolean mPaused;

    private OnMediaManagerPlayListener mOnMediaManagerPlayListener;

    /**
     * Each progress message reports the position and then posts itself again one second later, but
     * only while the player is playing. The loop ends by itself after a pause, stop or completion.
     */
    private class MyHandle extends Handler {


        public MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAYING_SONG_PROGRESS:
                    // 播放中每秒回调一次进度
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        int millisecond = mMediaPlayer.getCurrentPosition();
                        int duration = mMediaPlayer.getDuration();
                        if (mOnMediaManagerPlayListener != null) {
                            mOnMediaManagerPlayListener.onPlayProgressUpdate(millisecond, duration);
                        }
                        // The repost goes through the mHandler field, which may be a newer handler
                        // than the one running this message.
                        mHandler.sendEmptyMessageDelayed(PLAYING_SONG_PROGRESS, 1000);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private Handler mHandler = new MyHandle(Looper.getMainLooper());

    public void setmOnMediaManagerPlayListener(OnMediaManagerPlayListener mOnMediaManagerPlayListener) {
        this.mOnMediaManagerPlayListener = mOnMediaManagerPlayListener;
    }

    /**
     * 播放音频
     *
     * @param filePath
     */
    public void playSound(String filePath) {
        mPaused = false;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Resetting returns the player to idle after an error. Returning false makes
            // MediaPlayer also call the completion listener, so the listener sees a stop.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be reset to idle before setDataSource can be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnMediaManagerPlayListener != null) {
                        mOnMediaManagerPlayListener.onCompletion(mp);
                    }
                }
            });
            // Any exception from here on is logged and reported to the listener as a stop.
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mOnMediaManagerPlayListener != null) {
                        mOnMediaManagerPlayListener.onPreparedEnd();
                    }
                    mMediaPlayer.start();
                    // Message 1 is PLAYING_SONG_PROGRESS. It is sent after start() so that
                    // isPlaying is true on the first tick.
                    mHandler.sendEmptyMessage(1);
                    if (mOnMediaManagerPlayListener != null) {
                        mOnMediaManagerPlayListener.onMusicStart();
                    }
                }
            });
            // prepareAsync returns at once. onPrepared runs later, so onPrepardStart below is
            // reported before prepare finishes.
            mMediaPlayer.prepareAsync();
            if (mOnMediaManagerPlayListener != null) {
                mOnMediaManagerPlayListener.onPrepardStart();
            }
            if (mHandler != null) {
                mHandler = null;
            }
            // A new handler replaces the field. Messages already queued on the old one are still
            // delivered and then repost through the new field.
            mHandler = new MyHandle(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e);
            if (mOnMediaManagerPlayListener != null) {
                mOnMediaManagerPlayListener.onMusicStop();
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Does nothing while preparing, paused or stopped, and then no callback fires.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPaused = true;
            if (mOnMediaManagerPlayListener != null) {
                mOnMediaManagerPlayListener.onMusicPaused();
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // A paused player is not stopped and gets no callback. The next playSound resets the
        // player anyway.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            if (mOnMediaManagerPlayListener != null) {
                mOnMediaManagerPlayListener.onMusicStop();
            }
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        // All three checks must pass. Resuming also restarts the progress loop, which ended when
        // playback paused.
        if (mMediaPlayer != null && mPaused && (!mMediaPlayer.isPlaying())) {
            mPaused = false;
            mMediaPlayer.start();
            if (mOnMediaManagerPlayListener != null) {
                mOnMediaManagerPlayListener.onMusicStart();
            }
            mHandler.sendEmptyMessage(PLAYING_SONG_PROGRESS);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The listener and handler are kept. The next playSound creates a new player with a new
        // error listener.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPaused = false;
        }
    }

}
