package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's seek bar callback (com.devbrackets.android.exomedia). Each method
 * returns true when it handled the event, false to let the controls handle it.
 */
public interface VideoControlsSeekListener {
    boolean onSeekStarted();

    boolean onSeekEnded(long seekTime);
}
