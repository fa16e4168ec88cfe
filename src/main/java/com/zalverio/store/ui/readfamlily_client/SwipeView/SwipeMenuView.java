/*
 * Turns a horizontal drag across a frame into one of two listener calls and leaves vertical drags
 * to enclosing scrollers. Interception and touch handling share the down point and a swiping flag:
 * a down resets both, the first qualifying move sets the flag and claims the gesture, and the up
 * compares total horizontal travel with a threshold.
 */
package com.zalverio.store.ui.readfamlily_client.SwipeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 包住课程月历的容器：横向滑动翻月。
 * 手指向左滑过一段距离回调 onItemLeft（下个月），向右滑回调 onItemRight（上个月）。
 * 纵向的滑动不拦截，留给外层列表；一旦认定是横向滑动，就请外层列表不再拦截这次手势。
 */
public class SwipeMenuView extends FrameLayout {

    /**
     * 横向滑动超过控件宽度的这个比例才算翻页
     */
    private static final float SWIPE_WIDTH_RATIO = 0.2f;

    /**
     * Density-scaled distance in pixels a finger may move before it counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * 本次手势已认定为横向滑动
     */
    private boolean mIsSwiping;
    private OnItemToucherListener mOnItemToucherListener;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemToucherListener(OnItemToucherListener onItemToucherListener) {
        this.mOnItemToucherListener = onItemToucherListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well because once a child consumes the down, onTouchEvent never
                // sees it, yet later moves are measured from this point.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalMove(ev)) {
                    startSwipe();
                    // Returning true takes the rest of the gesture from the child, which receives
                    // a cancel, and sends further events to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子 View 没有消费按下事件时，由这里接住整个手势
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsSwiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsSwiping && isHorizontalMove(ev)) {
                    startSwipe();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsSwiping) {
                    float dx = ev.getX() - mDownX;
                    // The threshold is the larger of twice the slop and a fifth of the width: a
                    // 1000-pixel view with slop 16 needs 200 pixels, a 60-pixel view needs 32.
                    float minDistance = Math.max(mTouchSlop * 2, getWidth() * SWIPE_WIDTH_RATIO);
                    if (mOnItemToucherListener != null) {
                        // Negative dx means the finger moved left; travel short of the threshold
                        // in either direction fires nothing.
                        if (dx <= -minDistance) {
                            mOnItemToucherListener.onItemLeft();
                        } else if (dx >= minDistance) {
                            mOnItemToucherListener.onItemRight();
                        }
                    }
                }
                mIsSwiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsSwiping = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Both tests are strict, so a move with dx equal to dy is left to the parent.
        return dx > mTouchSlop && dx > dy;
    }

    private void startSwipe() {
        mIsSwiping = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps an enclosing list from taking this gesture; the framework clears the request
            // when the gesture ends.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 横向滑动的回调
     */
    public interface OnItemToucherListener {
        /**
         * 向左滑
         */
        void onItemLeft();

        /**
         * 向右滑
         */
        void onItemRight();
    }
}
