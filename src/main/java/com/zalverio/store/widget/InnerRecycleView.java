/*
 * A RecyclerView that stops its parent from intercepting at the start of every gesture and gives
 * control back once the drag becomes mainly vertical. The down position is stored, and each move
 * is measured from it. The checks run in dispatchTouchEvent, before the view's own touch handling.
 * The threshold is the system's scaled touch slop.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滚动父容器（ViewPager、纵向列表）中的横向 RecyclerView：横向拖动时不让父容器拦截，
 * 纵向拖动时把事件交还父容器。
 */
public class InnerRecycleView extends RecyclerView {

    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public InnerRecycleView(Context context) {
        this(context, null);
    }

    public InnerRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (getParent() != null) {
                    // Blocks interception on down, so a ViewPager or list parent does not take
                    // over a horizontal swipe first.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example with slop 24: dx 10 and dy 30 is vertical past the slop, so the parent
                // may intercept; dx 40 and dy 30 stays with this view.
                if (dy > mTouchSlop && dy > dx && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Clears the request at the end of the gesture so the parent works normally
                    // for the next one.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
