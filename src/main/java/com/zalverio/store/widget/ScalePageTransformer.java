/*
 * Shrinks a ViewPager page as it moves off centre, from full size at position 0 down to 0.9 at one
 * page away; pages beyond position 1 keep their last scale.
 */
package com.zalverio.store.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Scale falls linearly with distance from centre: position -0.5 gives 0.9 + 0.5 * 0.1 =
        // 0.95, and ±1 gives 0.9.
        float scaleValue = MIN_SCALE + (1 - Math.abs(position)) * (1.0f - MIN_SCALE);

        if (position < 0) {

            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        } else if (position == 0) {
            page.setScaleX(1.0f);

            page.setScaleY(1.0f);
        } else if (position <= 1) {

            page.setScaleX(scaleValue);

            page.setScaleY(scaleValue);
        }


    }
}
