/*
 * No-op ViewPropertyAnimatorListener from the support library, so code calling
 * ViewCompat.animate() can override only the callbacks it cares about.
 */
package com.zalverio.store.listener;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * ViewCompat.animate() 监听的空实现，按需覆写其中的方法
 */
public class SimpleListener implements ViewPropertyAnimatorListener {
    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {

    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
