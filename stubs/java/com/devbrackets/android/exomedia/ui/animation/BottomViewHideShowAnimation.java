package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;

/**
 * Stand-in for ExoMedia's BottomViewHideShowAnimation (com.devbrackets.android.exomedia): slides
 * and fades a view in from, or out to, the bottom edge; the view is made visible when showing
 * starts and gone when hiding ends.
 */
public class BottomViewHideShowAnimation extends ViewHideShowAnimation {

    public BottomViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(view, toVisible, duration, view.getHeight());
    }
}
