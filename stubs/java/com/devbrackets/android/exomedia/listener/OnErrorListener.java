package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's error callback (com.devbrackets.android.exomedia): the video could not
 * be loaded or played. Return true when the error was handled.
 */
public interface OnErrorListener {
    boolean onError(Exception e);
}
