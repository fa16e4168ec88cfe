/*
 * Hides this floating action button while a RecyclerView scrolls down and shows it again while it
 * scrolls up. The list's scroll listener adds vertical deltas in one direction and acts only once
 * they pass a threshold of about 4 dp.
 */
package com.zalverio.store.ui.store.helper;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 跟随列表滚动自动隐藏的悬浮按钮：列表向下滚（看后面的内容）时隐藏，向上滚时显示。
 */
public class MyFloatingActionButton extends FloatingActionButton {

    /**
     * Scroll distance in pixels that has to add up in one direction before the button reacts.
     */
    private final int mScrollThreshold;

    public MyFloatingActionButton(Context context) {
        this(context, null);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp is rounded to the nearest pixel, e.g. density 3.0 gives 12.5, which truncates to 12
        // px.
        mScrollThreshold = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollThreshold = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 绑定列表：此后列表的滚动方向决定按钮显示或隐藏
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds a new listener with its own running distance, so several lists do not
        // share a counter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mScrolledDistance;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A change of direction drops the distance gathered the other way, so only
                // unbroken scrolling counts.
                if ((dy > 0 && mScrolledDistance < 0) || (dy < 0 && mScrolledDistance > 0)) {
                    mScrolledDistance = 0;
                }
                mScrolledDistance += dy;
                // For example, with a threshold of 12, deltas of 5 and 5 reach 10 and do nothing;
                // a third delta of 5 reaches 15 and acts.
                if (Math.abs(mScrolledDistance) <= mScrollThreshold) {
                    return;
                }
                // After acting, the count starts again from zero.
                mScrolledDistance = 0;
                // The sign of the latest delta picks the action: positive hides, negative shows.
                if (dy > 0) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }
}
