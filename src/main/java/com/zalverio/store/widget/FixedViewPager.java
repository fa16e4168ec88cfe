/*
 * A ViewPager whose touch and intercept handlers catch IllegalArgumentException from the base
 * class and report the event as unhandled. This keeps a bad pointer index during a child's
 * multi-touch zoom from crashing the app. Both paths are wrapped because either one can process
 * the same move events.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：子 View 在多指缩放时可能让 ViewPager 收到越界的 pointer index
 * （IllegalArgumentException），这里吞掉这类异常，避免崩溃。
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false drops only this event; later events still go to the base class as
            // usual.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
