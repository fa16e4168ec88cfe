/*
 * Extends UltraViewPager so that a parent scroll container cannot take over a swipe in progress.
 * It also tells an optional listener when a touch starts and ends. Every event is still passed on
 * unchanged to the pager's own handling.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tmall.ultraviewpager.UltraViewPager;

public class MyUltraViewPager extends UltraViewPager {
    /**
     * Optional. While it is null, touches only switch the parent's interception on and off.
     */
    private MyTouchListenter listenter;
    public MyUltraViewPager(Context context) {
        super(context);
    }

    public MyUltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyUltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListenter(MyTouchListenter listenter) {
        this.listenter = listenter;
    }

    // 按下时禁止父容器拦截事件，抬起或取消时恢复父容器的拦截
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() keeps the pointer index bits, so only the plain DOWN, UP and CANCEL codes
        // match. Secondary-finger events take the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listenter != null) {
                    listenter.onTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listenter != null) {
                    listenter.onTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyTouchListenter {
        void onTouchEvent(boolean isTouching);
    }
}
