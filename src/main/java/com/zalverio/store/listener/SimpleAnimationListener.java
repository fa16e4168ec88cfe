/*
 * Implements every AnimationListener callback as a no-op, so a subclass overrides only the ones it
 * needs, such as onAnimationEnd alone.
 */
package com.zalverio.store.listener;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener 的空实现，按需覆写其中的方法
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
