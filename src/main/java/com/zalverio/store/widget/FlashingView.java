/*
 * Makes a plain view pulse by looping an alpha animation, which startFlick starts and stopFlick
 * removes.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class FlashingView extends View {
    private Context context;
    public FlashingView(Context context) {
        this(context,null);
    }
    public FlashingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void startFlick(){
        // Fades from full to 40% opacity in 800 ms, then REVERSE plays it back. One
        // dim-and-brighten cycle therefore takes 1600 ms and repeats until stopFlick.
        Animation alphaAnimation = new AlphaAnimation(1f, 0.4f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount( Animation.INFINITE );
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation( alphaAnimation );
    }

    public void stopFlick(){
        this.clearAnimation();
    }
}
