/*
 * A ViewPager with swipe paging turned off while noScroll is true. Its touch and intercept
 * handlers return false without reaching the base class, so touches go to the children.
 * setCurrentItem(int) switches pages with the smooth scroll disabled.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动翻页的 ViewPager：只能用 setCurrentItem 切换页面，切换时没有滑动动画。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits: while noScroll is true the base class never sees the event, so no drag
        // ever starts.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling is the inverse of noScroll.
        super.setCurrentItem(item, !noScroll);
    }
}
