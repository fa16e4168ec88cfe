/*
 * A ViewPager transformer that fades and shrinks pages as they leave the center. A page is fully
 * opaque and full size at position 0, eases linearly to 0.5 alpha and 0.9 scale at position ±1,
 * and stays at those minimums beyond that.
 */
package com.zalverio.store.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 淡入淡出的翻页效果：离开中间的页面逐渐透明、略微缩小。
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // fraction is 1 at the center and 0 one full page away. Example: position 0.5 gives
            // fraction 0.5, alpha 0.75 and scale 0.95.
            float fraction = 1 - Math.abs(position);
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * fraction);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * fraction;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
