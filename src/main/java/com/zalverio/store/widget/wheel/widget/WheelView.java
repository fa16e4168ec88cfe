/*
 * Draws a vertical picker whose rows come from a WheelViewAdapter. The wheel never adds the rows
 * as children; onDraw measures, lays out and draws them onto the canvas, then returns them to a
 * reuse pool. Touch drags feed pixel deltas into doScroll. doScroll keeps scrollingOffset within
 * about half a row by moving currentItem whenever a row border is crossed, and it tells the
 * listeners. Flings, taps, justify and animated setCurrentItem all drive the shared Scroller, and
 * computeScroll turns its positions into further doScroll calls. When the scroller stops, justify
 * snaps to the nearest row and finishScrolling clears the last offset.
 */
package com.zalverio.store.widget.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalverio.store.widget.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *   滚轮选择控件：条目视图由 WheelViewAdapter 提供，中间一行为当前项
 * </pre>
 * Dragging or flinging moves the wheel; every change of the current item is reported to the
 * changing listeners (also while scrolling, and for setCurrentItem); a tap on a row scrolls to it.
 * After a scroll the wheel settles on the nearest row.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in milliseconds of the tap, setCurrentItem and snap runs.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * Cached row height in pixels; 0 means not yet measured, see getItemHeight.
     */
    private int itemHeight = 0;

    /**
     * Offset of the wheel from the current item, in pixels; positive values move it towards the
     * previous items.
     */
    private int scrollingOffset;

    private final Scroller scroller;
    /**
     * Last Y read from the scroller. Every run starts at 0, so this is reset to 0 whenever a new
     * scroll or fling begins, and computeScroll turns absolute positions into deltas against it.
     */
    private int lastScrollY;
    /**
     * True for scroll and justify runs, false for a fling. It decides the sign computeScroll
     * passes to doScroll, and whether the end of the run snaps or only clears the offset.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    /**
     * Set once the finger has moved farther than touchSlop from downY. Until then moves are
     * ignored, and ACTION_UP counts as a tap.
     */
    private boolean dragged;
    private final int touchSlop;
    private final int minFlingVelocity;

    /**
     * Parent for the item views the adapter makes; it is never attached to the window.
     */
    private final LinearLayout itemsLayout;
    /**
     * Pool of row views handed back to the adapter as convertView; onDraw takes from the head and
     * returns each view after drawing it.
     */
    private final List<View> recycledItems = new LinkedList<View>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    /**
     * onChanged keeps the measured row height and the pooled views, while onInvalidated drops
     * them; both clamp currentItem to the new count.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Shared by flings, taps, setCurrentItem and justify; computeScroll reads it each frame.
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        // At least one pixel wide, otherwise one density-independent pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // Each gradient runs from the wheel edge toward the centre row, fading the outer rows.
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    // ------------------------------------------------------------------ settings

    /**
     * 设置可见条目数（取奇数时中间一行为当前项）
     */
    public void setVisibleItems(int count) {
        // Fewer than one row is raised to one, so the measured height is at least one row.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /**
     * 设置适配器；当前项超出新数据时移到最后一项
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter stops notifying this wheel before the new one is registered.
        // invalidateWheel(true) then drops the row height and the views made by the old adapter.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is iterated so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    // ------------------------------------------------------------------ current item

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项；animated 时滚动过去
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indices wrap on a cyclic wheel, e.g. -1 with 10 items becomes 9, and are
        // ignored otherwise.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // Positive counts move to later rows. A cyclic wheel takes the shorter way round: with
            // 10 items, going from 1 to 8 is 7 rows forward, but scroll = 10 + 1 - 8 = 3 is
            // shorter, so the wheel goes back 3 rows through 0 and 9.
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                int scroll = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            scroll(itemsToScroll, SETTLE_DURATION);
        } else {
            // Without animation the offset is dropped and the listeners hear of the jump at once.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * 滚动 itemsToScroll 行
     */
    public void scroll(int itemsToScroll, int time) {
        // The current offset is added so the run ends on a row border. With 40 px rows, 2 rows and
        // an offset of 10, the scroller covers 90 px; doScroll then takes the offset from 10 to
        // -80, which is two rows forward with offset 0.
        int distance = itemsToScroll * getItemHeight() + scrollingOffset;
        justifying = true;
        lastScrollY = 0;
        // Any running fling or snap is stopped first so its positions do not mix with the new
        // run's deltas, which restart from lastScrollY 0.
        scroller.forceFinished(true);
        scroller.startScroll(0, 0, 0, distance, time);
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Clamps currentItem into the new item range. Listeners are notified only when an index past
     * the end is pulled back to the last row. It then resets the offset and requests a new measure
     * and draw; clearCaches also forgets the row height and the pooled views.
     */
    private void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycledItems.clear();
            itemHeight = 0;
        }
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            notifyChangingListeners(old, currentItem);
        } else if (count == 0) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ measuring / drawing

    private int getItemHeight() {
        // Row 0 is measured once and its height is cached; every row is then drawn at that height.
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View item = obtainItemView(0);
            if (item != null) {
                // Before the wheel has a width the row is measured unconstrained, so a long text
                // does not wrap into a tall row.
                int widthSpec = getWidth() > 0
                        ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
                // The measured view goes into the pool so the first draw reuses it.
                recycledItems.add(item);
            }
        }
        // With no items, no view or a zero height, 40 dp is used. The cached value, fallback
        // included, is kept until invalidateWheel(true) clears it.
        if (itemHeight <= 0) {
            itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    private View obtainItemView(int index) {
        if (viewAdapter == null) {
            return null;
        }
        // The adapter receives the oldest pooled view, or null to build a new one; the callers
        // here put the returned view back into recycledItems when done.
        View convert = recycledItems.isEmpty() ? null : recycledItems.remove(0);
        View view = viewAdapter.getItem(index, convert, itemsLayout);
        // Views built without layout params get full-width, content-high ones.
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the wheel takes 100 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (100 * getResources().getDisplayMetrics().density);
        }
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Otherwise the wheel is tall enough for visibleItems rows plus padding, e.g. 5 rows
            // of 40 px give 200 px, capped by an AT_MOST limit.
            height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The current row is centred in the full height; padding only shifts rows sideways.
        float center = getHeight() / 2f;

        if (count > 0 && width > 0) {
            // Rows drawn on each side of the centre: with a 200 px view and 40 px rows, 200 / 40 /
            // 2 + 1 = 3, so seven rows are drawn, the extra ones covering rows partly scrolled
            // into view.
            int half = getHeight() / h / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                // A cyclic wheel wraps the index around; otherwise positions before the first or
                // after the last item stay empty.
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View item = obtainItemView(index);
                if (item == null) {
                    continue;
                }
                // Rows are never attached, so they are measured and laid out by hand before each
                // draw, at exactly the inner width and the cached height.
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, h);
                // Row i sits i rows from the centre row, shifted by scrollingOffset; positive
                // offsets move every row down.
                float top = center - h / 2f + i * h + scrollingOffset;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                item.draw(canvas);
                canvas.restore();
                // Returned to the pool so the next row or frame reuses it.
                recycledItems.add(item);
            }
        }

        // 上下渐隐
        int shadowHeight = (int) Math.max(0, center - h / 2f);
        // The shadows cover everything above and below the centre row.
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);

        // 中间选中行的上下分割线
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
    }

    // ------------------------------------------------------------------ touch / scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the wheel is disabled or empty, so the gesture is not
        // passed on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap so the finger takes over at the current
                // offset.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                downY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    // Keeps an enclosing parent from intercepting the gesture while the finger is
                    // down; this is released on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // lastTouchY follows the finger even before the slop is passed, so the slop
                // distance itself never moves the wheel; only later movement does.
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    doScroll((int) (y - lastTouchY));
                }
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // A tap picks the row under the finger by rounding its distance from the centre to
                // whole rows. With 40 px rows, 30 px below the centre gives (30 + 20) / 40 = 1 row
                // forward, while 15 px gives 0 and just snaps. Taps beyond the ends of a
                // non-cyclic wheel also snap.
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = (distance > 0 ? distance + getItemHeight() / 2 : distance - getItemHeight() / 2) / getItemHeight();
                    if (items != 0 && isValidItemIndex(currentItem + items)) {
                        scroll(items, SETTLE_DURATION);
                    } else {
                        justify();
                    }
                } else if (dragged) {
                    // Velocity is in pixels per second. A fast enough release flings with no end
                    // limits, and computeScroll stops it at the ends of a non-cyclic wheel; a slow
                    // release snaps to the nearest row.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        lastScrollY = 0;
                        justifying = false;
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                        invalidate();
                    } else {
                        justify();
                    }
                }
                // The tracker is released at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            }
            default:
                break;
        }
        return true;
    }

    private boolean isValidItemIndex(int index) {
        return isCyclic || (index >= 0 && index < getItemsCount());
    }

    /**
     * Moves the wheel by delta pixels (positive: towards the previous items) and updates the
     * current item when a whole row has passed.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        // Whole rows passed are counted with truncation toward zero, and a remainder beyond half a
        // row counts as one more row, leaving the offset within about half a row. Example with 40
        // px rows, current 3 of 10, offset -70: count -1, remainder -30, so two rows forward,
        // current 5 and offset -70 + 80 = 10.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = getItemsCount();

        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        // A cyclic wheel wraps pos into 0..itemCount-1, e.g. -1 with 10 items becomes 9.
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Without wrapping, pos stops at the first or last item and count is cut to the rows
            // actually passed; the rest stays in the offset for the clamp below.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - count * h;
        if (!isCyclic) {
            // At the ends the wheel may be pulled by at most half a row.
            int limit = h / 2;
            // Example: current 1 at 40 px rows dragged 100 px down gives pos 0 and count 1, so the
            // offset is 60, then held at 20.
            if (currentItem == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
            } else if (currentItem == itemCount - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
            }
        }
        invalidate();
    }

    /**
     * 吸附到最近的一行
     */
    private void justify() {
        // Starts a snap run that moves scrollingOffset back to 0; computeScroll feeds the run into
        // doScroll, and finishScrolling clears what is left.
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < getItemsCount() : currentItem > 0;
        // An offset beyond half a row is shifted by h + 1 so the snap carries on to the next row;
        // the extra pixel takes it over the row border. For example, 30 px at h 40 becomes -11,
        // doScroll reaches 41, passes one row and leaves 1 px.
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) h / 2) {
            if (offset < 0) {
                offset += h + 1;
            } else {
                offset -= h + 1;
            }
        }
        // Offsets of one pixel or less are cleared at once without animation.
        if (Math.abs(offset) > 1) {
            justifying = true;
            scroller.forceFinished(true);
            scroller.startScroll(0, 0, 0, offset, SETTLE_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (scrollingOffset != 0) {
            scrollingOffset = 0;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // The scroller gives absolute positions; the difference from the last one is this
            // frame's step.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (justifying) {
                // startScroll moves towards +offset; doScroll takes the opposite sign.
                doScroll(delta);
            } else {
                doScroll(-delta);
                // A fling that runs past the first or last item of a non-cyclic wheel is stopped,
                // and the following justify pulls it back.
                if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                        || (currentItem == getItemsCount() - 1 && scrollingOffset < 0))) {
                    scroller.forceFinished(true);
                }
            }
            // A finished fling snaps to the nearest row, while a finished scroll or snap clears
            // the remaining offset. Otherwise another frame is requested so this runs again.
            if (scroller.isFinished()) {
                if (justifying) {
                    finishScrolling();
                } else {
                    justify();
                }
            } else {
                invalidate();
            }
        }
    }
}
