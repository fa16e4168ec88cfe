/*
 * Lets a video view in a scrolling list survive being detached and reattached. Detaching pauses a
 * playing video and saves its position. Reattaching posts a task that reloads the same URI, seeks
 * to the saved position and restarts playback. The saved position and the isDetachedPaused flag
 * are shared by both steps, so something resumes only after a matching pause.
 */
package com.zalverio.store.ui.readfamlily_client.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * 脱离窗口时暂停正在播放的视频并记录进度，重新附着时从记录的位置继续播放。
 */
public class ListVideoView extends VideoView {
    /**
     * True from a detach-triggered pause until the posted restart clears it. It also stops a
     * second pause from overwriting the saved position.
     */
    private boolean isDetachedPaused;
    private long    currentPosition = -1;
    private VideoControls videoControls;

    public ListVideoView(Context context) {
        super(context);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDetachedPaused() {
        return isDetachedPaused;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        continueToPause();
    }

    /**
     * Acts only when a URI is set and the video is playing. A video the user had already paused
     * saves nothing and stays paused after reattach.
     */
    public void continueToPause() {
        if(getVideoUri()!=null) {
            boolean playing = isPlaying();
            if (!isDetachedPaused && playing) {
                isDetachedPaused = true;
                currentPosition = getCurrentPosition();
                videoControls = getVideoControls();
                pause();
            }
        }
    }

    public void continueToStart(){
        if(getVideoUri()!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // -1 means no position is saved, so nothing is reloaded.
                    if (currentPosition != -1) {
                        Uri uri = getVideoUri();
                        setVideoURI(uri);
                        seekTo(currentPosition);
                        currentPosition = -1;
                        // Playback restarts only if the detach paused it.
                        if (isDetachedPaused) {
                            isDetachedPaused = false;
                            start();
                        }
                    }
                }
            });
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        continueToStart();
    }

    @Override public void pause() {
        super.pause();
    }
}
