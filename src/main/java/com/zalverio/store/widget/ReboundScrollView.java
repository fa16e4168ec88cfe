/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge and slides it back
 * on release. onLayout records the child's normal position in originalRect. dispatchTouchEvent
 * checks whether the content is at an edge on down, or again on each move if neither edge was
 * reached. While pulling, it shifts the child's layout by half the drag distance; on up or cancel,
 * it lays the child back at originalRect with a translate animation. isMoved marks an active pull,
 * and the listener is told once when each pull begins. Every event still goes on to the
 * ScrollView.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 有回弹效果的 ScrollView：滚到顶部或底部后继续拖动，内容跟随手指移动（阻尼一半），松手后弹回原位。
 * The listener is told when the content has been pulled out of place.
 */
public class ReboundScrollView extends ScrollView {

    /**
     * 拖动的阻尼：内容只移动手指距离的一半
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Duration of the return animation, in milliseconds.
     */
    private static final int ANIM_TIME = 300;

    private View contentView;
    private float startY;
    private final Rect originalRect = new Rect();
    /**
     * Edge states for the current gesture, captured on down or on the first move that finds an
     * edge.
     */
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    /**
     * True from the first shifted move until release; it gates both the return animation and the
     * listener call.
     */
    private boolean isMoved = false;
    private OnScrollChangedListener mOnScrollChangedListener;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content that gets shifted; it is taken once inflation is done.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Covers a child added from code, when onFinishInflate found none.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView == null) {
            return;
        }
        // Each pull offsets from this laid-out position rather than from wherever the content was
        // last shifted.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the edge states and the start point of the gesture.
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taps and normal scrolls that never pulled skip the return animation.
                if (!isMoved) {
                    break;
                }
                // 回弹动画
                TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                anim.setDuration(ANIM_TIME);
                contentView.startAnimation(anim);
                // The real position is restored at once; the animation only draws the slide back.
                contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                canPullDown = false;
                canPullUp = false;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While no edge has been reached, each move restarts from the current point and
                // checks again, so the pull is measured from where the edge is reached.
                if (!canPullDown && !canPullUp) {
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }
                float nowY = ev.getY();
                // Positive when the finger has moved down since startY.
                int deltaY = (int) (nowY - startY);
                // 是否应该移动布局
                boolean shouldMove = (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    // Half the drag, e.g. a 100px drag moves the content 50px.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    // Fires once per pull, because isMoved is set just after.
                    if (!isMoved && mOnScrollChangedListener != null) {
                        mOnScrollChangedListener.onReboundMoved();
                    }
                    isMoved = true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否已滚到顶部
     */
    private boolean isCanPullDown() {
        // True at the top, or when the content height is less than the view height plus the scroll
        // offset, e.g. content shorter than the view.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 是否已滚到底部
     */
    private boolean isCanPullUp() {
        // Bottom reached when content height ≤ view height + scrollY, e.g. content 1000, view 600
        // and scrollY 400.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    public interface OnScrollChangedListener {
        /**
         * The content has been pulled past the top or the bottom.
         */
        void onReboundMoved();
    }
}
