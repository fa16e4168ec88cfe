/*
 * Draws a list of strings as a vertical wheel and turns touch into a scroll offset. Drags change
 * totalScrollY directly, and a fling or a tap starts a timer task. A release with neither snaps
 * the offset to a whole row. getSelectItem derives the middle row from the offset each time: it
 * rounds totalScrollY to whole rows, adds positon, then wraps the result (looping) or clamps it
 * (non-looping). Timer tasks run on the Timer's own thread; SettleTimerTask changes totalScrollY
 * there and posts to handler for each redraw. At most one Timer exists at a time, because newTimer
 * cancels the previous one, and a touch down, a new list or a new start position each cancel any
 * running motion.
 */
package com.zalverio.store.widget.iospicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *   仿 iOS 的滚轮：中间两条线之间为选中项，上下的条目渐小渐淡
 * </pre>
 * totalScrollY is the scroll distance from the initial item (positon); one row is
 * lineSpacingMultiplier * textHeight pixels
 * (line spacing times text height). Flings run in LoopTimerTask, scrolling to a tapped row in
 * MyTimerTask; both post to handler (1000 redraw, 2000 motion ended). When a motion ends the wheel
 * settles on the nearest row (settleOnNearestRow) and then reports it to the LoopListener
 * (onItemSelected).
 */
public class LoopView extends View {

    /**
     * 滚动的距离（像素），从初始选中项 positon 算起
     */
    int totalScrollY;
    /**
     * 行距倍数
     */
    float lineSpacingMultiplier = 2.0F;
    /**
     * 文字高度
     */
    int textHeight;
    /**
     * 初始选中项
     */
    int positon;
    /**
     * Kept as given, not copied, so later changes to the list show on the next redraw.
     */
    List<String> arrayList = new ArrayList<>();
    /**
     * 是否循环
     */
    boolean isLoop = true;
    /**
     * Timer tasks post their messages here.
     */
    final MessageHandler handler;

    private final Paint mPaintOuter;
    private final Paint mPaintCenter;
    private final Paint mPaintLine;
    private float mTextSize;
    /**
     * With 7, a height that is not fixed fits 5 rows (mVisibleCount - 2).
     */
    private int mVisibleCount = 7;
    private LoopListener mLoopListener;
    private final GestureDetector mGestureDetector;
    /**
     * A cancelled java.util.Timer cannot schedule again, so each motion gets a fresh one from
     * newTimer.
     */
    private Timer mTimer;
    /**
     * Last index reported by onItemSelected; getSelectedItem does not read it.
     */
    private int mSelectedItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuter.setColor(Color.parseColor("#AFAFAF"));
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenter.setColor(Color.parseColor("#313131"));
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.parseColor("#D5D5D5"));
        // The divider is half a density-independent pixel thick, but never thinner than one pixel.
        mPaintLine.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density * 0.5f));
        setTextSize(18);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops any fling, tap scroll or snap in progress.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which brings later rows into the
                // middle.
                totalScrollY = (int) (totalScrollY + distanceY);
                clampScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startTimer(new LoopTimerTask(LoopView.this, velocityY, newTimer()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the middle scrolls that row into the middle.
                int itemHeight = getItemHeight();
                // Rounds the tap's distance from the middle to whole rows: with height 420 and
                // rows 84 high, a tap at y 330 gives round(120 / 84) = 1, the row below the
                // middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                int target = getSelectItem(LoopView.this) + rows;
                if (!isLoop) {
                    // Non-looping targets are clamped to the list; a looping target is left as is.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                startTimer(new MyTimerTask(LoopView.this, target, newTimer()));
                return true;
            }
        });
        // Long press is turned off so a finger held still before a drag still produces onScroll
        // calls.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    // --------------------------------------------------------------- settings

    public void setArrayList(List<String> list) {
        // Any running motion is stopped first, since it was computed for the old list.
        cancelTimer();
        arrayList = list != null ? list : new ArrayList<String>();
        // Keeps the start row inside the new list: with 3 rows, a positon of 5 becomes 2; an empty
        // list gives 0.
        if (positon >= arrayList.size()) {
            positon = Math.max(0, arrayList.size() - 1);
        }
        // The offset is relative to positon, so it restarts at 0 whenever positon may have
        // changed.
        totalScrollY = 0;
        mSelectedItem = positon;
        requestLayout();
        invalidate();
    }

    public List<String> getArrayList() {
        return arrayList;
    }

    /**
     * 设置初始选中项（无动画）
     */
    public void setInitPosition(int position) {
        cancelTimer();
        if (arrayList.isEmpty()) {
            positon = 0;
        } else {
            // Clamped: with 5 rows, 9 becomes 4 and -3 becomes 0.
            positon = Math.max(0, Math.min(arrayList.size() - 1, position));
        }
        totalScrollY = 0;
        mSelectedItem = positon;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.mLoopListener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setTextSize(float size) {
        // size is in sp and converted to pixels; textHeight is the full ascent-to-descent height,
        // rounded up, and sets the row height through lineSpacingMultiplier.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintCenter.setTextSize(mTextSize);
        mPaintOuter.setTextSize(mTextSize);
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        requestLayout();
        invalidate();
    }

    /**
     * 当前选中项
     */
    public int getSelectedItem() {
        return getSelectItem(this);
    }

    /**
     * 当前选中的文字，列表为空时为 null
     */
    public String getSelectedValue() {
        int index = getSelectItem(this);
        // Returns null rather than throwing when the list is empty.
        return index >= 0 && index < arrayList.size() ? arrayList.get(index) : null;
    }

    private int getItemHeight() {
        // At least 1, so the divisions by row height never divide by zero, even when textHeight is
        // 0.
        return Math.max(1, (int) (lineSpacingMultiplier * textHeight));
    }

    /**
     * Index of the row in the middle for the current scroll position.
     */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Example: rows 84 high and totalScrollY 130 give round(1.55) = 2 rows; with positon 3
        // that is 5, which a looping list of 4 wraps to 1 and a non-looping one clamps to 3.
        int rows = Math.round(loopView.totalScrollY / (float) loopView.getItemHeight());
        int index = loopView.positon + rows;
        if (loopView.isLoop) {
            // The double modulo keeps negative indexes in range: -5 in a list of 4 gives (-1 + 4)
            // % 4 = 3.
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    /**
     * 运动结束：吸附到最近的一行，已对齐时通知选中
     */
    static void settleOnNearestRow(LoopView loopView) {
        int itemHeight = loopView.getItemHeight();
        // Java's % keeps the sign of totalScrollY, so offset is negative when scrolled above
        // positon.
        int offset = loopView.totalScrollY % itemHeight;
        // Already on a row: there is nothing to animate, so message 3000 goes straight to the
        // handler.
        if (offset == 0) {
            loopView.handler.sendEmptyMessage(3000);
            return;
        }
        int delta;
        // Example with rows 84 high: offset 46 is past half, so delta 38 takes 130 to 168; offset
        // -46 gives delta -38, taking -130 to -168; offset 16 gives delta -16, taking 100 back to
        // 84.
        if (Math.abs(offset) > itemHeight / 2) {
            delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            delta = -offset;
        }
        loopView.startTimer(new SettleTimerTask(loopView, delta, loopView.newTimer()));
    }

    /**
     * 回调选中项
     */
    void onItemSelected() {
        // Stores the middle row, then tells the listener, unless the list is empty.
        mSelectedItem = getSelectItem(this);
        if (mLoopListener != null && !arrayList.isEmpty()) {
            mLoopListener.onItemSelect(mSelectedItem);
        }
    }

    // --------------------------------------------------------------- timers

    private Timer newTimer() {
        // Cancels the current Timer so two motions never run together.
        cancelTimer();
        mTimer = new Timer();
        return mTimer;
    }

    private void startTimer(TimerTask task) {
        if (mTimer != null) {
            // Runs the task at once and then every 10 ms on the timer's thread; does nothing if
            // newTimer created no Timer.
            mTimer.schedule(task, 0L, 10L);
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void clampScroll() {
        if (!isLoop && !arrayList.isEmpty()) {
            int itemHeight = getItemHeight();
            // Example: positon 2 in 5 rows 84 high allows totalScrollY from -168 (row 0) to 168
            // (row 4). Looping lists are not clamped.
            int min = -positon * itemHeight;
            int max = (arrayList.size() - 1 - positon) * itemHeight;
            totalScrollY = Math.max(min, Math.min(max, totalScrollY));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no ticks run after the view leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    // --------------------------------------------------------------- measure / draw / touch

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the wheel takes 200 dp.
            width = (int) (200 * getResources().getDisplayMetrics().density);
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Example: rows 84 high and mVisibleCount 7 give 420 px; AT_MOST may shrink this, and
            // EXACTLY replaces it.
            height = getItemHeight() * (mVisibleCount - 2);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two dividers one row apart mark the selection band around the middle.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaintLine);
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        // first is the scroll offset in whole rows, rounded down; half covers half the view in
        // rows plus 2 spare. With height 420 and rows 84 high, 420 / 84 / 2 + 2 = 4, so rows first
        // - 4 to first + 4 are tried.
        int first = (int) Math.floor(totalScrollY / (float) itemHeight);
        int half = getHeight() / itemHeight / 2 + 2;
        for (int k = first - half; k <= first + half; k++) {
            int index = positon + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // The row k rows from positon, moved up by the scroll offset, measured against the
            // view.
            float itemCenterY = centerY + k * itemHeight - totalScrollY;
            float distance = Math.abs(itemCenterY - centerY);
            // Rows more than one row past the edge are not drawn.
            if (distance > centerY + itemHeight) {
                continue;
            }
            // Rows shrink and fade towards the edges, like a drum seen from the front.
            float fraction = Math.min(1f, distance / Math.max(1f, centerY));
            // Only a row whose center lies inside the band uses the dark paint.
            boolean center = distance < itemHeight / 2f;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            // At the edge (fraction 1), text is drawn at 75% of its size and 30% opacity, alpha
            // 76.
            paint.setTextSize(mTextSize * (1f - 0.25f * fraction));
            paint.setAlpha((int) (255 * (1f - 0.7f * fraction)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Puts the text's vertical center, not its baseline, on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(arrayList.get(index), centerX, baseline, paint);
        }
        // Each row changed the shared paints, so they are put back to full opacity and size.
        mPaintCenter.setAlpha(255);
        mPaintOuter.setAlpha(255);
        mPaintCenter.setTextSize(mTextSize);
        mPaintOuter.setTextSize(mTextSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, touch is left to the default View handling.
        if (arrayList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the gesture until the finger lifts or the
            // gesture is cancelled.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Released without a fling or a tap: settle on the nearest row.
            settleOnNearestRow(this);
        }
        // Always consumed, so the wheel receives the whole gesture.
        return true;
    }

    /**
     * Moves the wheel by a fixed distance, 10 pixels per tick, then reports the end of the motion.
     */
    private static final class SettleTimerTask extends TimerTask {
        private final LoopView loopView;
        private final Timer timer;
        private int remaining;

        SettleTimerTask(LoopView loopView, int distance, Timer timer) {
            this.loopView = loopView;
            this.remaining = distance;
            this.timer = timer;
        }

        @Override
        public void run() {
            // After the last step, stops its own Timer and posts a redraw and message 3000.
            if (remaining == 0) {
                timer.cancel();
                loopView.handler.sendEmptyMessage(1000);
                loopView.handler.sendEmptyMessage(3000);
                return;
            }
            // Moves at most 10 px per tick: a distance of 38 goes 10, 10, 10, 8, and the next tick
            // finishes.
            int step = remaining > 0 ? Math.min(10, remaining) : Math.max(-10, remaining);
            loopView.totalScrollY += step;
            remaining -= step;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
