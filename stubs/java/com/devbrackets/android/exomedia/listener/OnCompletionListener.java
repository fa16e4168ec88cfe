package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's completion callback (com.devbrackets.android.exomedia): playback reached
 * the end of the video.
 */
public interface OnCompletionListener {
    void onCompletion();
}
