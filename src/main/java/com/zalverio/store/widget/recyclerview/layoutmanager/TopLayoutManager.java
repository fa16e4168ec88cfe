/*
 * LinearLayoutManager whose smooth scrolls end with the target item aligned to the start edge of
 * the list, at a speed that setSpeedPerPixel can change.
 */
package com.zalverio.store.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * smoothScrollToPosition 时把目标条目滚到列表起始处（顶部或左侧）的 LinearLayoutManager，
 * 滚动速度可用 setSpeedPerPixel 调整（数值越大越慢）。
 */
public class TopLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll across one inch of screen, the way LinearSmoothScroller counts it.
     */
    private float mSpeedPerPixel = 25f;

    public TopLayoutManager(Context context) {
        super(context);
    }

    public TopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The int is stored as a float and only affects smooth scrolls started after the call.
     */
    public void setSpeedPerPixel(int speed) {
        this.mSpeedPerPixel = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, so each scroll uses the current speed and the
        // requested position.
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: with the default 25 on a 480 dpi screen this is 25 / 480 ≈
            // 0.052, so 480 pixels take about 25 ms.
            return mSpeedPerPixel / displayMetrics.densityDpi;
        }
    }
}
