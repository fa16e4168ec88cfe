/*
 * Adds animated switching to the base overlay container, where each child view is stored under a
 * string key. show() makes sure the requested view is attached and hides every other mapped view.
 * It then records the new key and plays a slide-and-fade from the previously shown view to the new
 * one. viewMap and currentView are not declared here, so they are inherited state, read and
 * updated by show().
 */
package com.zalverio.store.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.base.basesdk.view.OverLayout;

import java.util.Map;
import java.util.Set;

public class AnimatorOverLayout extends OverLayout {

    private float startAlphaValue = 0.6f;//动画起始透明度
    private int translationYValue = 50;//动画起始y轴位置
    private int animationDuration = 500;//动画持续时间


    public AnimatorOverLayout(Context context) {
        super(context);
    }

    public AnimatorOverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorOverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void show(String what) {
        int childCount = getChildCount();

        // Counted before the requested view can be added, so the switch animates only when the
        // container already held more than one child.
        boolean useAnim = childCount > 1 ? true : false;
        View goneView;
        View visibilityView = getView(what);

        if (!isAdded(visibilityView)) {
            addView(visibilityView);
        }

        Log.d("OverLayout", "Entry.getKey()" + childCount);
        Set<Map.Entry<String, View>> entries = viewMap.entrySet();

        for (Map.Entry<String, View> mEntry : entries) {
            goneView = mEntry.getValue();
            // For the key "load" the visibility of every mapped view is left as it is.
            if (!what.equals("load")) {
                goneView.setVisibility(mEntry.getKey()
                        .toString()
                        .equals(what) ? View.VISIBLE : View.GONE);
            }
        }
        // Read before currentView is overwritten, so goneView is the view that was shown until
        // now.
        goneView = viewMap.get(currentView);
        currentView = what;

        // Showing the key that is already current skips the animation, because both references
        // point to the same view.
        if (useAnim && goneView != visibilityView){
            switchLayout(visibilityView, goneView);
        }

    }

    /**
     * Plays four animators together. v1 slides up from translationYValue pixels below its place
     * and fades in from startAlphaValue to 1. v2 slides down by the same distance and fades from
     * startAlphaValue to 0. With the defaults, v1 rises 50 px while going from 0.6 to full
     * opacity.
     */
    public void switchLayout(View v1, View v2) {
        ObjectAnimator v1translationY = ObjectAnimator.ofFloat(v1, "translationY", translationYValue, 0);
        v1translationY.setDuration(animationDuration);
        ObjectAnimator v1alpha = ObjectAnimator.ofFloat(v1, "alpha", startAlphaValue, 1);
        v1alpha.setDuration(500);

        ObjectAnimator v2translationY = ObjectAnimator.ofFloat(v2, "translationY", 0, translationYValue);
        v2translationY.setDuration(500);
        ObjectAnimator v2alpha = ObjectAnimator.ofFloat(v2, "alpha", startAlphaValue, 0);
        v2alpha.setDuration(500);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(v1translationY, v1alpha, v2translationY, v2alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        animatorSet.start();
    }
}
