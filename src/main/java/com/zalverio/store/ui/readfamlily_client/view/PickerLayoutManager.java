/*
 * A LinearLayoutManager turns a RecyclerView into a wheel picker and carries two text adapters
 * that build its rows in code. With a row count given, it takes over measuring: item 0 is measured
 * for the row size, and the RecyclerView is sized to that many rows and padded on both ends.
 * Layout and every scroll step rescale the laid-out children by their distance from the centre.
 * The snap helper attached on window attach decides which child counts as selected. Reports run on
 * scroll idle and, posted, after each completed layout, where mLastReported filters out repeats.
 */
package com.zalverio.store.ui.readfamlily_client.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   把 RecyclerView 变成滚轮选择器的 LayoutManager
 * </pre>
 * The RecyclerView shows itemCount rows (odd numbers keep one row in the middle); it is padded so
 * the first and the last item can reach the middle row, and a LinearSnapHelper snaps the nearest
 * row there. Rows shrink to scale and fade (isAlpha) the farther they are from the middle. The
 * middle row is reported to OnSelectedViewListener when scrolling stops and after each layout in
 * which it changed (for example after scrollToPosition).
 */
public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Snaps the nearest row to the centre and, through findSnapView, also picks the row that is
     * reported as selected.
     */
    private final LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
    /**
     * Held so measuring can change its padding and clipping, and so reports can be posted to it.
     */
    private final RecyclerView mRecyclerView;
    private final int mOrientation;
    /**
     * Rows to show; 0 leaves sizing to the RecyclerView's normal auto-measure.
     */
    private final int mItemCount;
    /**
     * Scale of a row half the view's length or more from the centre; rows in between are
     * interpolated linearly.
     */
    private final float mScale;
    private final boolean mIsAlpha;
    /**
     * Size of item 0 from the latest measure pass; the layout assumes every row has this size.
     */
    private int mItemViewWidth;
    private int mItemViewHeight;
    /**
     * Last position handed to the listener, so a layout that leaves the same row in the middle
     * doesn't report it again.
     */
    private int mLastReported = RecyclerView.NO_POSITION;
    private OnSelectedViewListener mOnSelectedViewListener;

    /**
     * @param orientation   VERTICAL 或 HORIZONTAL
     * @param reverseLayout 是否反向布局
     * @param itemCount     可见的条目数（取奇数），0 表示按 RecyclerView 自身大小
     * @param scale         离中间最远的条目的缩放比例
     * @param isAlpha       离中间越远是否越透明
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout,
                               int itemCount, float scale, boolean isAlpha) {
        super(context, orientation, reverseLayout);
        this.mRecyclerView = recyclerView;
        this.mOrientation = orientation;
        this.mItemCount = itemCount;
        this.mScale = scale;
        this.mIsAlpha = isAlpha;
    }

    /**
     * Only reports made after this call reach the listener; null stops reporting.
     */
    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.mOnSelectedViewListener = listener;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With a fixed row count, auto-measure is off so the size set in onMeasure below is final;
        // with 0 the base class decides as usual.
        return mItemCount == 0 && super.isAutoMeasureEnabled();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if a fling listener is already set, so an existing one is
        // kept and no snapping is added.
        if (view.getOnFlingListener() == null) {
            mLinearSnapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no data or no row count there is no row to size from, so default measuring is used.
        if (getItemCount() != 0 && mItemCount != 0) {
            View view = recycler.getViewForPosition(0);
            measureChildWithMargins(view, widthSpec, heightSpec);
            mItemViewWidth = view.getMeasuredWidth();
            mItemViewHeight = view.getMeasuredHeight();
            // A view taken only for measuring goes back to the pool so the next layout can reuse
            // it.
            if (view.getParent() == null) {
                recycler.recycleView(view);
            }
            if (mOrientation == VERTICAL) {
                // The rows beside the middle one become padding, so item 0 and the last item can
                // sit in the middle row: itemCount 5 with 40px rows gives (5 - 1) / 2 * 40 = 80px
                // top and bottom and a 200px tall view.
                int padding = (mItemCount - 1) / 2 * mItemViewHeight;
                applyPadding(0, padding);
                // Under UNSPECIFIED there is no width to fill, so the row width is used; otherwise
                // the spec size is taken whatever its mode.
                int width = View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED
                        ? mItemViewWidth : View.MeasureSpec.getSize(widthSpec);
                setMeasuredDimension(width, mItemViewHeight * mItemCount);
            } else {
                // Same along the width: itemCount 3 with 100px rows gives 100px left and right and
                // a 300px wide view.
                int padding = (mItemCount - 1) / 2 * mItemViewWidth;
                applyPadding(padding, 0);
                int height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED
                        ? mItemViewHeight : View.MeasureSpec.getSize(heightSpec);
                setMeasuredDimension(mItemViewWidth * mItemCount, height);
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void applyPadding(int horizontal, int vertical) {
        // Rows lying in the padding must still be drawn, or only the middle row would be visible.
        mRecyclerView.setClipToPadding(false);
        // setPadding requests a new layout, so it is only called when a value differs and a
        // measure pass with unchanged sizes asks for nothing more.
        if (mRecyclerView.getPaddingLeft() != horizontal || mRecyclerView.getPaddingTop() != vertical
                || mRecyclerView.getPaddingRight() != horizontal || mRecyclerView.getPaddingBottom() != vertical) {
            mRecyclerView.setPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Pre-layout children only serve predictive animations, and with no items there is nothing
        // to scale.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        // Rows placed or recycled in this layout get the scale of their new positions.
        scaleOrAlpha();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (state.isPreLayout() || getItemCount() <= 0) {
            return;
        }
        // Posted: the listener may change the data of this or another picker, which is not
        // allowed while a RecyclerView is laying out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportSelected(false);
            }
        });
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every scroll step moves children, so their scale is recomputed; the distance the base
        // class actually scrolled is returned unchanged.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleOrAlpha();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleOrAlpha();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Idle follows the end of the snap, so the row reported is the one resting in the middle;
        // it is reported even if unchanged, so scrolling back to the same row still calls the
        // listener.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportSelected(true);
        }
    }

    private void reportSelected(boolean always) {
        // With no listener or no laid-out rows nothing is reported, and mLastReported keeps its
        // value.
        if (mOnSelectedViewListener == null || getChildCount() == 0) {
            return;
        }
        // The snap helper returns the child whose centre is closest to the centre of the padded
        // area, which is the middle row.
        View view = mLinearSnapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        // Skips a child that has no position, as while it is being removed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // always is true on scroll idle and false after layout; in both cases mLastReported is
        // updated, so the next layout compares against it.
        if (always || position != mLastReported) {
            mLastReported = position;
            mOnSelectedViewListener.onSelectedView(view, position);
        }
    }

    /**
     * 按离中心的距离缩放/透明
     */
    private void scaleOrAlpha() {
        // Centre of the whole RecyclerView; with equal padding on both ends this is also the
        // centre of the middle row.
        float center = mOrientation == VERTICAL ? getHeight() / 2f : getWidth() / 2f;
        // Before the first layout the size is 0, and dividing by the centre would give infinity or
        // NaN.
        if (center <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float childCenter = mOrientation == VERTICAL
                    ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance from the centre over half the length, capped at 1: centre 100 and row
            // centre 180 give 80 / 100 = 0.8, and with mScale 0.5 the row scale is 1 - 0.5 * 0.8 =
            // 0.6.
            float fraction = Math.min(1f, Math.abs(center - childCenter) / center);
            float scale = 1f - (1f - mScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (mIsAlpha) {
                child.setAlpha(1f - (1f - mScale) * fraction);
            }
        }
    }

    /**
     * Called on the main thread with the centred row's view and its position.
     */
    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position);
    }

    /**
     * 单行文字的条目：宽度撑满，高 40dp，文字居中。
     */
    public static class SimpleTextAdapter extends RecyclerView.Adapter<SimpleTextAdapter.TextHolder> {
        /**
         * Never null; a null list passed in becomes an empty list.
         */
        private final List<String> mList;
        private final int mItemWidthDp;
        private final int mItemHeightDp;

        /**
         * Rows fill the width and are 40dp high.
         */
        public SimpleTextAdapter(List<String> list) {
            this(list, 0, 40);
        }

        SimpleTextAdapter(List<String> list, int itemWidthDp, int itemHeightDp) {
            this.mList = list != null ? list : new ArrayList<String>();
            this.mItemWidthDp = itemWidthDp;
            this.mItemHeightDp = itemHeightDp;
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // dp become pixels rounded to nearest: 40dp at density 2.75 is 110.5, cut to 110px; at
            // 1.5 it is 60px.
            float density = parent.getResources().getDisplayMetrics().density;
            FrameLayout frame = new FrameLayout(parent.getContext());
            // The row height is fixed here because onMeasure takes the picker's size from the
            // first row.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (mItemHeightDp * density + 0.5f)));
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
            // A width of 0 or less lets the text span the row; a positive width centres a
            // fixed-width text box in it.
            int width = mItemWidthDp > 0 ? (int) (mItemWidthDp * density + 0.5f) : ViewGroup.LayoutParams.MATCH_PARENT;
            frame.addView(textView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            return new TextHolder(frame, textView);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            // List.get throws for a position past the end, so the list must not shrink without
            // notifying the adapter.
            holder.mTextView.setText(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class TextHolder extends RecyclerView.ViewHolder {
            final TextView mTextView;

            TextHolder(View itemView, TextView textView) {
                super(itemView);
                this.mTextView = textView;
            }
        }
    }

    /**
     * 指定条目宽、高（dp）的单行文字条目；文字在撑满一行的条目中居中。
     */
    public static class SimpleTextAdapter2 extends SimpleTextAdapter {

        /**
         * Public way to set a fixed text width; here the list must be an ArrayList.
         */
        public SimpleTextAdapter2(ArrayList<String> list, int itemWidthDp, int itemHeightDp) {
            super(list, itemWidthDp, itemHeightDp);
        }
    }
}
