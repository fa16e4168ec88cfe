package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's control button callback (com.devbrackets.android.exomedia). Returns
 * true when it handled the tap, false to let the controls handle it.
 */
public interface VideoControlsButtonListener {
    boolean onPlayPauseClicked();
}
