/*
 * Custom-drawn wheel in which mScrollY is the one scroll position that touch handling, the
 * Scroller and onDraw share, and the current item is derived from it only when motion ends.
 * Dragging moves mScrollY directly; on release a fling or a short settle scroll starts,
 * computeScroll advances it frame by frame, handleScrollEnd lands it on a whole row, and
 * onScrollFinished sets mCurrentItem and calls the listener. Setters that replace the data or the
 * geometry first stop any motion and then recompute mScrollY from mCurrentItem so the current item
 * stays in the middle.
 */
package com.zalverio.store.widget.tloopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   单列滚轮选择器：竖直滚动，中间一行为选中项，停下后吸附到最近的一行并回调 TLoopListener
 * </pre>
 * Subclasses say how an item is shown in getItemString(). The list may loop (the default) or stop
 * at both ends (setNotLoop / setCyclic(false)). setCurrentItem moves without animation and
 * reports the new item at once; a scroll by the user reports it when the wheel has settled.
 * isLooping is true while the wheel is being dragged, flung or is settling.
 */
public abstract class TLoopView<T> extends View {

    /**
     * Rows shown when the parent does not fix the height.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final float DEFAULT_TEXT_SIZE_SP = 18f;
    /**
     * Row height as a multiple of the text size.
     */
    private static final float LINE_SPACING_MULTIPLIER = 2.2f;

    /**
     * 是否正在滚动（拖动、惯性滑动或吸附中）
     */
    public boolean isLooping = false;

    private List<T> mList = new ArrayList<>();
    private boolean mCyclic = true;
    private int mCurrentItem = 0;
    private TLoopListener<T> mListener;
    /**
     * Set while the listener runs, so nested callbacks are skipped.
     */
    private boolean mNotifying;

    private final Paint mCenterPaint;
    private final Paint mOuterPaint;
    private final Paint mLinePaint;
    private float mTextSize;
    /**
     * Pixel height of one row, kept at least 1 so the divisions by it never divide by zero.
     */
    private int mItemHeight;

    /**
     * Scroll position in pixels: item k is in the middle when mScrollY == k * mItemHeight.
     */
    private int mScrollY = 0;
    private final Scroller mScroller;
    /**
     * True only while a fling from ACTION_UP runs; a fling can stop anywhere, so handleScrollEnd
     * always settles after it.
     */
    private boolean mFlinging = false;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private boolean mBeingDragged = false;
    /**
     * True from ACTION_DOWN until the gesture ends; computeScroll's fallback does not end motion
     * while it is set.
     */
    private boolean mTouching = false;
    private float mDownY;

    public TLoopView(Context context) {
        this(context, null);
    }

    public TLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setColor(Color.parseColor("#AFAFAF"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        // Half a dp, but never thinner than one pixel.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        // The DecelerateInterpolator shapes startScroll only; Scroller.fling uses its own
        // deceleration.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Also derives the row height, so it has to run after the paints exist.
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    /**
     * 条目显示的文字
     */
    public abstract String getItemString(T item);

    /**
     * 设置数据；当前选中项超出新列表时移到最后一项。The list is kept, not copied, so a caller may
     * refill the same list and hand it over again.
     */
    public void setArrayList(List<T> list) {
        abortScroll();
        // Example: with item 7 current and a new list of 5 items the current item becomes 4; no
        // callback is made here.
        mList = list != null ? list : new ArrayList<T>();
        if (mCurrentItem >= mList.size()) {
            mCurrentItem = Math.max(0, mList.size() - 1);
        }
        // Recomputed so the current row is centred in the new list.
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getArrayList() {
        return mList;
    }

    /**
     * 选中第 position 项（无动画）并回调监听；超出范围时取最近的一端，空列表时不回调
     */
    public void setCurrentItem(int position) {
        abortScroll();
        // An empty list resets to item 0 and reports nothing.
        if (mList.isEmpty()) {
            mCurrentItem = 0;
            mScrollY = 0;
            invalidate();
            return;
        }
        // Out-of-range positions are clamped, e.g. -3 becomes 0 and 12 in a 10-item list becomes
        // 9.
        if (position < 0) {
            position = 0;
        } else if (position >= mList.size()) {
            position = mList.size() - 1;
        }
        mCurrentItem = position;
        mScrollY = position * mItemHeight;
        invalidate();
        notifySelected();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public T getCurrentItemValue() {
        if (mList.isEmpty() || mCurrentItem < 0 || mCurrentItem >= mList.size()) {
            return null;
        }
        return mList.get(mCurrentItem);
    }

    public void setListener(TLoopListener<T> listener) {
        this.mListener = listener;
    }

    /**
     * 首尾不循环
     */
    public void setNotLoop() {
        setCyclic(false);
    }

    public void setCyclic(boolean cyclic) {
        if (mCyclic == cyclic) {
            return;
        }
        // Changing the mode stops motion and puts mScrollY back on the current row, since a cyclic
        // position can lie far outside the 0 to (size - 1) × row height range of a non-cyclic
        // wheel.
        abortScroll();
        mCyclic = cyclic;
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    /**
     * 设置字号（sp）
     */
    public void setTextSize(float size) {
        // sp to px: 18 sp at a scale of 3 gives 54 px, and the row height becomes 54 × 2.2 =
        // 118.8, truncated to 118.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(mTextSize);
        // Rows away from the middle use 85% of the size.
        mOuterPaint.setTextSize(mTextSize * 0.85f);
        mItemHeight = Math.max(1, (int) (mTextSize * LINE_SPACING_MULTIPLIER));
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Wrap width is the widest item text plus horizontal padding plus one text size of margin
        // on each side; AT_MOST limits it to the offered size.
        if (widthMode != MeasureSpec.EXACTLY) {
            float maxText = 0;
            for (T item : mList) {
                maxText = Math.max(maxText, mCenterPaint.measureText(itemText(item)));
            }
            int wanted = (int) maxText + getPaddingLeft() + getPaddingRight() + (int) mTextSize * 2;
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(width, wanted) : wanted;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Wrap height shows five rows, e.g. 5 × 118 = 590 px plus vertical padding.
            int wanted = mItemHeight * DEFAULT_VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mList.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float halfItem = mItemHeight / 2f;

        // The two divider lines frame the middle row and are drawn even for an empty list.
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, mLinePaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, mLinePaint);
        if (size == 0) {
            return;
        }

        // Row nearest the middle; half is the number of rows drawn on each side, two more than
        // fit, so partly visible rows at the edges are drawn too.
        int centerIndex = Math.round(mScrollY / (float) mItemHeight);
        int half = getHeight() / mItemHeight / 2 + 2;
        for (int k = centerIndex - half; k <= centerIndex + half; k++) {
            int index = k;
            if (mCyclic) {
                // Wraps any k into 0..size-1, negatives included: k = -1 with 10 items gives 9.
                index = ((k % size) + size) % size;
            } else if (k < 0 || k >= size) {
                continue;
            }
            // Row k is centred when mScrollY equals k rows, so its offset from the middle is k ×
            // row height − mScrollY.
            float itemCenterY = centerY + (k * mItemHeight - mScrollY);
            float distance = Math.abs(itemCenterY - centerY);
            if (distance > centerY + mItemHeight) {
                continue;
            }
            // Only a row within half a row of the middle uses the larger, darker paint.
            Paint paint = distance < halfItem ? mCenterPaint : mOuterPaint;
            // Rows fade out towards the top and bottom edges.
            float fraction = Math.min(1f, distance / Math.max(1f, centerY));
            // Alpha runs from 255 in the middle down to 102 (255 × 0.4) at the top and bottom
            // edges.
            paint.setAlpha((int) (255 * (1f - 0.6f * fraction)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the text on the row: the baseline sits half of ascent plus descent below the
            // row centre.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(itemText(mList.get(index)), centerX, baseline, paint);
        }
        // The paints are reused on every frame, so their alpha is reset after the loop.
        mCenterPaint.setAlpha(255);
        mOuterPaint.setAlpha(255);
    }

    private String itemText(T item) {
        if (item == null) {
            return "";
        }
        String text = getItemString(item);
        return text == null ? "" : text;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to normal View handling and does not scroll.
        if (!isEnabled() || mList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or settle where it is, so the finger catches the
                // wheel in place.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mFlinging = false;
                mBeingDragged = false;
                mTouching = true;
                mLastY = event.getY();
                mDownY = event.getY();
                isLooping = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical gesture while the
                    // wheel is touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // Scrolling starts only once the finger moves past the touch slop; smaller moves
                // count as a tap.
                if (!mBeingDragged && Math.abs(y - mDownY) > mTouchSlop) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    // Moving the finger up gives a positive dy, which raises mScrollY and brings
                    // later items to the middle.
                    int dy = (int) (mLastY - y);
                    mScrollY = clampScroll(mScrollY + dy);
                    invalidate();
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mTouching = false;
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                recycleVelocityTracker();
                // For a tap, e.g. at y = 400 in a 590 px view with 118 px rows, (400 − 295) / 118
                // rounds to 1, so the next row is scrolled to the middle.
                if (!mBeingDragged) {
                    // A tap on a row above or below the middle moves that row to the middle.
                    int offsetRows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    smoothScrollTo(clampScroll(mScrollY + offsetRows * mItemHeight));
                } else if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // The sign is flipped because a finger moving up has a negative velocity but
                    // must increase mScrollY.
                    fling(-velocityY);
                } else {
                    settle();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                recycleVelocityTracker();
                // A cancelled gesture still ends on a whole row.
                settle();
                return true;
            default:
                return true;
        }
    }

    /**
     * VelocityTracker instances come from a pool; a new one is obtained on the next touch.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int minScroll() {
        // A cyclic wheel has practically no bounds; half of the int range leaves room to add a
        // scroll step without overflow.
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        // A non-cyclic wheel stops at row 0 and at the last row, e.g. 9 × 118 = 1062 for 10 items.
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (mList.size() - 1) * mItemHeight);
    }

    private int clampScroll(int scrollY) {
        return Math.max(minScroll(), Math.min(maxScroll(), scrollY));
    }

    private void fling(int velocityY) {
        mFlinging = true;
        isLooping = true;
        // The Scroller stops the fling at the same bounds the drag uses.
        mScroller.fling(0, mScrollY, 0, velocityY, 0, 0, minScroll(), maxScroll());
        invalidate();
    }

    /**
     * 吸附到最近的一行
     */
    private void settle() {
        // Nearest row boundary, e.g. a position of 150 with 118 px rows rounds to row 1, so 118.
        int target = Math.round(mScrollY / (float) mItemHeight) * mItemHeight;
        smoothScrollTo(clampScroll(target));
    }

    private void smoothScrollTo(int target) {
        mFlinging = false;
        isLooping = true;
        int dy = target - mScrollY;
        // Already on the target: no animation, and the selection is applied at once.
        if (dy == 0) {
            onScrollFinished();
            return;
        }
        // Duration grows with distance, 100 ms plus 1 ms per pixel, capped at 400 ms, so 118 px
        // takes 218 ms.
        mScroller.startScroll(0, mScrollY, 0, dy, Math.min(400, 100 + Math.abs(dy)));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each step copies the Scroller position and invalidates to get the
        // next frame.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
            if (mScroller.isFinished()) {
                handleScrollEnd();
            }
        } else if (isLooping && !mTouching && mScroller.isFinished() && (mFlinging || mScrollY % mItemHeight != 0)) {
            // Also ends motion when the Scroller is already finished with no last step, as long as
            // the finger is up and a fling is pending or the wheel rests between rows.
            handleScrollEnd();
        }
    }

    private void handleScrollEnd() {
        // A fling can stop anywhere, so a settle scroll to the nearest row follows, and its end
        // then reaches onScrollFinished.
        if (mFlinging) {
            mFlinging = false;
            settle();
        } else if (mScrollY % mItemHeight != 0) {
            settle();
        } else {
            onScrollFinished();
        }
    }

    private void onScrollFinished() {
        isLooping = false;
        mBeingDragged = false;
        int size = mList.size();
        if (size == 0) {
            return;
        }
        // Row under the middle; for a cyclic wheel it is then wrapped, e.g. mScrollY = −118 with
        // 10 items gives row −1, which becomes 9.
        int index = Math.round(mScrollY / (float) mItemHeight);
        if (mCyclic) {
            index = ((index % size) + size) % size;
            // Keeps the scroll position small so that it never runs into the int limits.
            mScrollY = index * mItemHeight;
        } else {
            // Keeps the index within 0..size-1.
            index = Math.max(0, Math.min(size - 1, index));
        }
        mCurrentItem = index;
        invalidate();
        notifySelected();
    }

    /**
     * Clears every motion flag as well, so computeScroll neither finishes nor reports a scroll
     * that was cut short.
     */
    private void abortScroll() {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mFlinging = false;
        mBeingDragged = false;
        mTouching = false;
        isLooping = false;
    }

    private void notifySelected() {
        // A listener that moves this same wheel again (DatePickerDialog clamps the time to its
        // range from the callback) is not called back for that move, or it would recurse.
        if (mListener != null && !mNotifying) {
            T value = getCurrentItemValue();
            // No callback for an empty list.
            if (value != null) {
                mNotifying = true;
                try {
                    mListener.onItemSelect(value);
                } finally {
                    mNotifying = false;
                }
            }
        }
    }

    /**
     * 选中回调
     */
    public interface TLoopListener<T> {
        void onItemSelect(T item);
    }
}
