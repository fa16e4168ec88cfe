/*
 * A ListView that draws three extra views it never adds as children: a header pinned at the top,
 * an index bar along the right edge and a centred preview bubble. It measures and lays them out
 * itself in onMeasure and onLayout, and draws them over the rows in dispatchDraw. The header's
 * text and offset come from an IPinnedHeader adapter through configureHeaderView, which onLayout
 * calls and which is public for other callers. Touches inside the index bar's rectangle are
 * intercepted and forwarded to it in its own coordinates. The bar then calls filterList to jump to
 * a section and show the bubble.
 */
package com.zalverio.store.widget.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * <pre>
 *   分组列表：当前分组的标题固定在顶部（下一组标题到来时被顶上去），右侧是字母索引条
 * </pre>
 * The adapter tells through IPinnedHeader which state the pinned header has for the first
 * visible row and fills the header. The index bar (setIndexBarView) and the preview bubble
 * (setPreviewView) are drawn on top of the list; touching a letter jumps to its section and
 * shows the letter in the bubble until the finger is lifted.
 */
public class PinnedHeaderListView extends ListView implements IIndexBarFilter {

    private IPinnedHeader mAdapter;
    private View mHeaderView;
    /**
     * The header becomes true only once configureHeaderView finds a visible or pushed-up state.
     */
    private boolean mHeaderVisibility = false;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    private IndexBarView mIndexBarView;
    /**
     * The index bar is drawn and touchable by default; setIndexBarVisibility turns off both.
     */
    private boolean mIndexBarVisibility = true;
    private View mPreviewTextView;
    /**
     * The bubble stays hidden until filterList runs, and is hidden again when the finger leaves
     * the index bar.
     */
    private boolean mPreviewVisibility = false;
    /**
     * This is decided on ACTION_DOWN, so the whole gesture stays with the bar even if the finger
     * slides off it.
     */
    private boolean mTouchingIndexBar = false;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 固定在顶部的分组标题；不设置时用一个默认样式的 TextView
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Turning off the fading edge keeps the top rows, and the header drawn over them, from
            // being faded.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private View createDefaultHeader() {
        TextView header = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        // The default header spans the full width and is 28dp tall.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (28 * density)));
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding((int) (15 * density), 0, 0, 0);
        header.setBackgroundColor(Color.parseColor("#F2F2F2"));
        header.setTextColor(Color.parseColor("#999999"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return header;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement IPinnedHeader turns off header configuration. The
        // default header is created only when no header view has been set.
        mAdapter = adapter instanceof IPinnedHeader ? (IPinnedHeader) adapter : null;
        if (mAdapter != null && mHeaderView == null) {
            setPinnedHeaderView(createDefaultHeader());
        }
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        requestLayout();
    }

    public void setPreviewView(View previewTextView) {
        mPreviewTextView = previewTextView;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean isVisible) {
        mIndexBarVisibility = isVisible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, but it is measured with the list's own specs as if it
            // were one.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
        if (mIndexBarView != null) {
            // The bar's width comes from its layout params when positive, otherwise 24dp; its
            // height always equals the list's measured height.
            int width = mIndexBarView.getLayoutParams() != null && mIndexBarView.getLayoutParams().width > 0
                    ? mIndexBarView.getLayoutParams().width
                    : (int) (24 * getResources().getDisplayMetrics().density);
            mIndexBarView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (mPreviewTextView != null) {
            measureChild(mPreviewTextView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Each layout puts the header back at the top, then configureHeaderView moves it
            // according to the first visible row.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
        if (mIndexBarView != null) {
            int width = mIndexBarView.getMeasuredWidth();
            // The bar sits flush with the right edge and spans the full height.
            mIndexBarView.layout(getMeasuredWidth() - width, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (mPreviewTextView != null) {
            int w = mPreviewTextView.getMeasuredWidth();
            int h = mPreviewTextView.getMeasuredHeight();
            // The bubble is centred in the list.
            int left = (getMeasuredWidth() - w) / 2;
            int top = (getMeasuredHeight() - h) / 2;
            mPreviewTextView.layout(left, top, left + w, top + h);
        }
    }

    /**
     * 根据第一个可见条目配置固定标题
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                mHeaderVisibility = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position);
                // The header is laid out again only if an earlier push-up moved it, so the common
                // case skips a layout pass.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderVisibility = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int headerHeight = mHeaderView.getHeight();
                    // Example: header 84 px and first row bottom at 50 gives y = -34, so the
                    // header slides up by 34 px as the next section's header arrives. When the
                    // bottom is at least the header height, it stays at 0.
                    int y = bottom < headerHeight ? bottom - headerHeight : 0;
                    mAdapter.configurePinnedHeader(mHeaderView, position);
                    if (mHeaderView.getTop() != y) {
                        mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                    }
                    // With no child rows, the visibility is left as it was.
                    mHeaderVisibility = true;
                }
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisibility) {
            // Drawn after the rows, so the header covers the row beneath it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
        if (mIndexBarView != null && mIndexBarVisibility) {
            canvas.save();
            // draw() paints at the view's own origin, so the canvas is moved to the position the
            // bar was laid out at.
            canvas.translate(mIndexBarView.getLeft(), mIndexBarView.getTop());
            mIndexBarView.draw(canvas);
            canvas.restore();
        }
        if (mPreviewTextView != null && mPreviewVisibility) {
            canvas.save();
            canvas.translate(mPreviewTextView.getLeft(), mPreviewTextView.getTop());
            mPreviewTextView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the event here sends the rest of the gesture to onTouchEvent instead of to the
        // row under the bar.
        if (isInIndexBar(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchingIndexBar = isInIndexBar(ev);
        }
        if (mTouchingIndexBar && mIndexBarView != null) {
            // The copy is shifted into the bar's coordinates, since the bar expects its own
            // top-left as the origin; it is recycled after use.
            MotionEvent local = MotionEvent.obtain(ev);
            local.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(local);
            local.recycle();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchingIndexBar = false;
                mPreviewVisibility = false;
                invalidate();
            }
            // Consuming every bar event keeps the list from scrolling while the finger moves along
            // the bar.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isInIndexBar(MotionEvent ev) {
        // The bar's bounds are in this list's coordinates, because onLayout placed it there.
        return mIndexBarView != null && mIndexBarVisibility
                && ev.getX() >= mIndexBarView.getLeft() && ev.getX() <= mIndexBarView.getRight()
                && ev.getY() >= mIndexBarView.getTop() && ev.getY() <= mIndexBarView.getBottom();
    }

    @Override
    public void filterList(float fIndexLocY, int cur, String filterString) {
        if (mPreviewTextView instanceof TextView) {
            ((TextView) mPreviewTextView).setText(filterString);
            // The bubble is sized for its text before it is drawn.
            mPreviewTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Taking the larger of the measured and current sizes means a shorter letter never
            // shrinks a bubble that is already wider.
            int w = Math.max(mPreviewTextView.getMeasuredWidth(), mPreviewTextView.getWidth());
            int h = Math.max(mPreviewTextView.getMeasuredHeight(), mPreviewTextView.getHeight());
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            mPreviewTextView.layout(left, top, left + w, top + h);
        }
        // The bubble is shown whenever a preview view exists; a preview view that is not a
        // TextView is shown without new text or layout.
        mPreviewVisibility = mPreviewTextView != null;
        // A negative header position only updates the bubble and does not scroll.
        if (cur >= 0) {
            setSelection(cur);
        }
        invalidate();
    }
}
