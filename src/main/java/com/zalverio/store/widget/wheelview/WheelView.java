/*
 * Custom view that draws a scrolling column of adapter items with the current one in a band at the
 * centre. The position is a single pixel offset, mScrollY, where item k sits in the middle at k *
 * mItemHeight. Touch moves that offset directly; on release either a Scroller fling runs and,
 * through computeScroll, is followed by settle, or settle runs at once and animates to the nearest
 * row. onSettled finally turns the offset into mCurrentItem and notifies the listener.
 * setCurrentItem and setAdapter jump without animation and without a callback. In cyclic mode the
 * rows repeat endlessly.
 */
package com.zalverio.store.widget.wheelview;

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

/**
 * <pre>
 *   文字滚轮：数据来自 WheelAdapter，中间一行为当前项，可带单位标签（如“年”）
 * </pre>
 * Items implementing IPickerViewData show getPickerViewText(), others toString(). A drag or fling
 * settles on the nearest row and then reports it to OnItemSelectedListener.
 */
public class WheelView extends View {

    /**
     * The measured height when not given exactly is VISIBLE_ITEMS - 2, i.e. five rows.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private String mLabel;
    /**
     * Cyclic by default; it changes the drawn rows and the scroll bounds used by fling and clamp.
     */
    private boolean isLoop = true;
    private int mCurrentItem = 0;

    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    /**
     * Row height in pixels, derived from the text size and never below 1, so the divisions by it
     * in drawing and settling cannot divide by zero.
     */
    private int mItemHeight;

    /**
     * Item k is in the middle when mScrollY == k * mItemHeight.
     */
    private int mScrollY;
    private final Scroller mScroller;
    /**
     * Set while a fling started by a release runs, so that computeScroll knows to snap to a row
     * afterwards instead of reporting.
     */
    private boolean mFlinging;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL; computeScroll neither settles nor reports
     * while a finger is down.
     */
    private boolean mTouching;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private final int mMinFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintCenter.setColor(Color.parseColor("#2A2A2A"));
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setColor(Color.parseColor("#A8A8A8"));
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(Color.parseColor("#D5D5D5"));
        // Half a density-independent pixel but at least one pixel, e.g. 1.5 at density 3.
        mPaintLine.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setTextSize(17);
    }

    public void setTextSize(float size) {
        // size is in sp; e.g. 17 sp at a font scale of 2 pixels per sp gives 34 px text and a row
        // height of 74 (34 * 2.2 = 74.8, truncated).
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintCenter.setTextSize(mTextSize);
        mPaintOuter.setTextSize(mTextSize);
        mItemHeight = Math.max(1, (int) (mTextSize * 2.2f));
        // The offset is recomputed from the current item so the same item stays centred under the
        // new row height.
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.mAdapter = adapter;
        // The current index is kept when it fits the new adapter, else pulled to its last item, or
        // 0 when the adapter is empty or null.
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        mScrollY = mCurrentItem * mItemHeight;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    /**
     * 中间一行右侧的单位文字
     */
    public void setLabel(String label) {
        this.mLabel = label;
        invalidate();
    }

    /**
     * 选中第 index 项（无动画，不回调）
     */
    public void setCurrentItem(int index) {
        // A running fling or snap is stopped first; otherwise computeScroll would keep moving
        // mScrollY after the jump and report a different item.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mFlinging = false;
        int count = getItemsCount();
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the wheel asks for five times the text size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (mTextSize * 5);
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // E.g. a row height of 74 gives 370 px, capped by an AT_MOST limit.
            height = mItemHeight * (VISIBLE_ITEMS - 2);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mPaintLine);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mPaintLine);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // The row nearest the centre, plus enough rows on either side to cover half the height and
        // two extra, are drawn so that partly visible rows at the edges appear.
        int centerIndex = Math.round(mScrollY / (float) mItemHeight);
        int rows = getHeight() / mItemHeight / 2 + 2;
        for (int k = centerIndex - rows; k <= centerIndex + rows; k++) {
            int index = k;
            if (isLoop) {
                // Wraps negative and large k into 0 to count - 1, e.g. k = -1 with 12 items gives
                // 11; without loop such rows are skipped.
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            // Positions the row from the scroll offset, so it moves smoothly between whole rows
            // while dragging.
            float itemCenterY = centerY + k * mItemHeight - mScrollY;
            float distance = Math.abs(itemCenterY - centerY);
            Paint paint = distance < half ? mPaintCenter : mPaintOuter;
            // Rows fade with distance from the centre: at the centre alpha is 255, at the top or
            // bottom edge 255 * 0.4 = 102.
            float fraction = Math.min(1f, distance / Math.max(1f, centerY));
            paint.setAlpha((int) (255 * (1f - 0.6f * fraction)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on
            // itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(getContentText(mAdapter.getItem(index)), centerX, baseline, paint);
        }
        // Both paints are shared across rows, so their alpha is reset for the label and the next
        // draw.
        mPaintCenter.setAlpha(255);
        mPaintOuter.setAlpha(255);
        if (mLabel != null) {
            Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            // Places the label just right of the current item's text: half its width, half the
            // label's width, plus a quarter of the text size as a gap, since the label is drawn
            // centre-aligned.
            float x = centerX + mPaintCenter.measureText(getContentText(mAdapter.getItem(mCurrentItem))) / 2f
                    + mPaintCenter.measureText(mLabel) / 2f + mTextSize / 4f;
            canvas.drawText(mLabel, x, baseline, mPaintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show the wheel does not take the gesture.
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mTouching = true;
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture while the wheel is dragged;
                    // released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises mScrollY and brings later items to the centre; clamp
                // holds a non-cyclic wheel between the first and last item.
                mScrollY = clamp(mScrollY + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Velocity in pixels per second; the tracker is recycled right after, and a new
                // one is obtained at the next event.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    // The velocity is negated because a downward finger motion (positive) must
                    // lower the offset. The fling ends anywhere, so computeScroll follows it with
                    // settle.
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    invalidate();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int minScroll() {
        // In cyclic mode the bounds are half the int range so that offset arithmetic during a drag
        // or fling stays far from overflow; onSettled brings the offset back into one cycle.
        return isLoop ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        return isLoop ? Integer.MAX_VALUE / 2 : Math.max(0, (getItemsCount() - 1) * mItemHeight);
    }

    private int clamp(int y) {
        return Math.max(minScroll(), Math.min(maxScroll(), y));
    }

    private void settle() {
        mFlinging = false;
        // Rounds to the nearest row, e.g. row height 74 and offset 200 give 200 / 74 = 2.7, so row
        // 3 at 222, reached in a 250 ms scroll; an offset already on a row reports at once.
        int target = clamp(Math.round(mScrollY / (float) mItemHeight) * mItemHeight);
        if (target == mScrollY) {
            onSettled();
        } else {
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 250);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each step of the Scroller copies its offset and
        // asks for another frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            invalidate();
            // A finished fling snaps to a row first; a finished snap reports the row.
            if (mScroller.isFinished() && !mTouching) {
                if (mFlinging) {
                    settle();
                } else {
                    onSettled();
                }
            }
        }
    }

    private void onSettled() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // In cyclic mode the index wraps into the adapter and the offset is reset to that row,
        // e.g. 12 items and index 14 become item 2 at 2 * mItemHeight.
        int index = Math.round(mScrollY / (float) mItemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
            mScrollY = index * mItemHeight;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        mCurrentItem = index;
        invalidate();
        // Called only here, i.e. only after a touch gesture comes to rest, and also when the row
        // is unchanged.
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(index);
        }
    }
}
