package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's prepared callback (com.devbrackets.android.exomedia): the video is
 * loaded and can play.
 */
public interface OnPreparedListener {
    void onPrepared();
}
