/*
 * Runs an alpha fade and a vertical slide together for the same duration, with super(false) so
 * neither child shares an interpolator; showing with offset 120 slides from y 120 to 0.
 */
package com.devbrackets.android.exomedia.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Shared part of the stand-ins for ExoMedia's Top/BottomViewHideShowAnimation
 * (com.devbrackets.android.exomedia): slides and fades a view in from, or out to, offset pixels
 * away; the view is made visible when showing starts and gone when hiding ends.
 */
abstract class ViewHideShowAnimation extends AnimationSet {

    private final View animationView;
    private final boolean toVisible;

    ViewHideShowAnimation(View view, boolean toVisible, long duration, int offset) {
        super(false);
        this.toVisible = toVisible;
        this.animationView = view;

        float startAlpha = toVisible ? 0 : 1;
        float endAlpha = toVisible ? 1 : 0;
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);

        int startY = toVisible ? offset : 0;
        int endY = toVisible ? 0 : offset;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, startY, Animation.ABSOLUTE, endY);
        translateAnimation.setDuration(duration);

        addAnimation(alphaAnimation);
        addAnimation(translateAnimation);
        setAnimationListener(new Listener());
    }

    private class Listener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            animationView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animationView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
