/*
 * Shows one audio clip as a row with an animated play icon, a progress bar, a loading spinner and
 * a time label, and updates them from MediaManager callbacks. singlePrepardMediaManagerToPlay
 * makes this view the manager's listener through SimpleOnMediaManagerPlayListenerImp, then picks
 * pause, resume or play from the view's own state. Each callback then sets state to a MediaManager
 * constant and changes the widgets. That state decides what the next tap does. duration is kept
 * from the last progress update so that stop and completion can show the clip's full length.
 */
package com.zalverio.store.widget.audioplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.basesdk.utils.TimeUtil;
import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.zalverio.store.R;

public class AudioPlayerView extends LinearLayout {
    private ProgressBar mProgressBar;
    private boolean mIsPlay = false;
    private ImageView palyImg, playStatus;
    private TextView play_time;
    private AnimationDrawable animationDrawable;
    private AVLoadingIndicatorView loadProgressbar;
    private View rootView;
    private Activity mContext;
    /**
     * 总时间，用于其他状态的是需要显示总时间
     */
    private int duration;
    /**
     * 状态
     */
    private int state = 0;
    public AudioPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        mContext = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio_play, null);
        rootView = view.findViewById(R.id.root_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.audio_update_dialog);
        loadProgressbar = (AVLoadingIndicatorView) view.findViewById(R.id.load_progressbar);
        palyImg = (ImageView) view.findViewById(R.id.paly_img);
        playStatus = (ImageView) view.findViewById(R.id.play_status);
        play_time = (TextView) view.findViewById(R.id.paly_time);
        // The paly_img drawable in the layout must be an AnimationDrawable. Stopping it on frame 0
        // shows a still icon until playback starts.
        animationDrawable = (AnimationDrawable) palyImg.getDrawable();
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        addView(view);
    }

    /**
     * 此方法给用于 单个AudioPlayerView使用
     * @param mediaManager
     * @param audio_path
     */
    public void singlePrepardMediaManagerToPlay(MediaManager mediaManager, String audio_path) {
        // Each call replaces the manager's listener, so only the view tapped last gets callbacks.
        mediaManager.setmOnMediaManagerPlayListener(new SimpleOnMediaManagerPlayListenerImp(this));
        // State 4 pauses and state 5 resumes. Every other state, including 3 (started, no progress
        // yet) and the prepare states, calls playSound again from the start.
        int platy_state = getState();
        switch (platy_state) {

            case MediaManager.MUSIC_PLAYING:
                mediaManager.pause();
                break;
            case MediaManager.MUSIC_PAUSED:
                mediaManager.resume();
                break;
            case MediaManager.MUSIC_STOP:
                mediaManager.playSound(audio_path);
                break;
            default:
                mediaManager.playSound(audio_path);
                break;

        }
    }
    /**
     * 音乐停止
     */
    public void onMusicStop() {
        state = MediaManager.MUSIC_STOP;
        mIsPlay = false;
        resetView();
    }

    /**
     * 音乐暂停
     */
    public void onMusicPaused() {

        state = MediaManager.MUSIC_PAUSED;
        mIsPlay = false;
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        // Progress bar and time text are left as they are, so they still show where playback will
        // resume.
        playStatus.setImageResource(R.mipmap.audio_timeout);

    }

    /**
     * 音乐播放完毕
     */
    public void onCompletion() {
        state = MediaManager.MUSIC_STOP;
        mIsPlay = false;
        resetView();
    }

    /**
     * 初始化view
     */
    private void resetView() {
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);
        playStatus.setImageResource(R.mipmap.audio_timeout);
        mProgressBar.setProgress(0);
        // Shows the total length from the last progress update. It is 0 if no update came yet.
        play_time.setText(TimeUtil.getMyFormatTime2(duration));
        loadProgressbar.setVisibility(GONE);
        palyImg.setVisibility(VISIBLE);
    }

    /**
     * 音乐播放进度更新
     */
    public void onPlayProgressUpdate(int currentMillis, int duration) {
        state = MediaManager.MUSIC_PLAYING;
        this.duration = duration;
        // Shows the time left: duration 30000 with current 12000 shows 18000 ms, formatted.
        play_time.setText(TimeUtil.getMyFormatTime2(duration - currentMillis));
        mProgressBar.setMax(duration);
        // Updates arrive about once a second, so the last one can land short of the end. Within
        // 500 ms of the end the bar is filled.
        if (duration - currentMillis < 500) {
            mProgressBar.setProgress(duration);
        } else {
            mProgressBar.setProgress(currentMillis);
        }
        loadProgressbar.setVisibility(GONE);
        palyImg.setVisibility(VISIBLE);
        playStatus.setImageResource(R.mipmap.audio_play);
        animationDrawable.start();
    }

    /**
     * 音乐开始播放
     */
    public void onMusicStart() {
        // The progress bar is not touched here. The first progress update sets its max and
        // position.
        state = MediaManager.MUSIC_START;
        mIsPlay = true;
        playStatus.setImageResource(R.mipmap.audio_play);
        animationDrawable.start();
    }

    /**
     * 音乐准备完毕
     * <p/>
     */
    public void onPreparedEnd() {
        state = MediaManager.MUSIC_PREPARD_END;
        mIsPlay = false;
        loadProgressbar.setVisibility(GONE);
        palyImg.setVisibility(VISIBLE);
    }

    /**
     * 音乐准备开始
     */
    public void onPrepardStart() {

        state = MediaManager.MUSIC_PREPARD_START;
        mIsPlay = false;
        loadProgressbar.setVisibility(VISIBLE);
        palyImg.setVisibility(GONE);
    }

    public boolean ismIsPlay() {
        return mIsPlay;
    }

    public int getState() {
        return state;
    }

    public void setTime(final long time) {
        // Posting to the label's queue lets callers on other threads set the time. The text is
        // applied later, on the UI thread.
        play_time.post(new Runnable() {
            @Override
            public void run() {
                if (play_time != null) {
                    play_time.setText(TimeUtil.getMyFormatTime2(time));
                }

            }
        });
    }

}
