package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView that refreshes when pulled down
 * at its top and asks for more when scrolled to its end.
 * <ul>
 * <li>Pull down at the top: the list moves down and a refresh indicator (arrow, then spinner) is
 * drawn above it; released past the threshold it calls OnRefreshListener.onRefresh() and stays
 * open until refreshComplete().</li>
 * <li>Scrolled to the last row: OnLoadMoreListener.onLoadMore(), unless a refresh is running.</li>
 * <li>With an OnScrollHeaderListener, each finger move is offered to it first, with the adapter's
 * header views; a move it consumes does not scroll or pull.</li>
 * <li>The LoadingFooter (a default one, or the one given to setFootView) is the first footer of
 * the LRecyclerViewAdapter; RecyclerViewStateUtils sets its state.</li>
 * </ul>
 */
public class LRecyclerView extends RecyclerView {

    public interface OnScrollHeaderListener {
        /**
         * A finger move of deltaY pixels (positive downwards). isHeaderMove is true while the list
         * is at its top. Returns true to consume the move.
         */
        boolean onScrollHeaderMove(boolean isHeaderMove, ArrayList<View> headerViews, float deltaY);

        /** The finger lifted after moves this listener consumed. */
        void onScrollHeaderReset(boolean isHeaderMove, ArrayList<View> headerViews);
    }

    /** Finger travel is divided by this to give the pull distance. */
    private static final float DRAG_RATE = 2f;
    private static final int REFRESH_HEIGHT_DP = 56;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnScrollHeaderListener mScrollHeaderListener;
    private LRecyclerViewAdapter mWrapAdapter;
    private LoadingFooter mFootView;
    private LoadingFooter.State mFooterState = LoadingFooter.State.Normal;

    private boolean mPullRefreshEnabled = true;
    private boolean mEnableReboundDown = true;
    private boolean mRefreshing;
    private boolean mArrowTextVisible = true;
    private Drawable mArrowDrawable;
    private int mProgressStyle;
    private int mProgressColor = 0xffb5b5b5;

    private final int mBasePaddingTop;
    private final int mRefreshHeight;
    /** Current height of the pulled-open area above the list, in pixels. */
    private float mPullDistance;
    private float mLastY = -1;
    private boolean mHeaderMoved;
    private ValueAnimator mPullAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBasePaddingTop = getPaddingTop();
        mRefreshHeight = dp(REFRESH_HEIGHT_DP);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // a header or footer is one view: a change to it rebinds its holder rather than animating a copy
        setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(ViewHolder holder, List<Object> payloads) {
                return holder instanceof LRecyclerViewAdapter.FixedViewHolder || super.canReuseUpdatedViewHolder(holder, payloads);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- adapter and footer

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            if (mFootView == null) {
                mFootView = new LoadingFooter(getContext());
                mFootView.init(getContext());
            }
            if (!mWrapAdapter.hasFooterView(mFootView)) {
                mWrapAdapter.replaceFooterView(null, mFootView);
            }
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    /**
     * Replaces the list's LoadingFooter. In the adapter the new footer takes the old one's place,
     * or becomes the last footer when the old one was removed. It shows the current state.
     */
    public void setFootView(LoadingFooter footView) {
        LoadingFooter old = mFootView;
        mFootView = footView;
        if (mWrapAdapter != null && footView != null) {
            mWrapAdapter.replaceFooterView(old, footView);
        }
        if (footView != null && mFooterState != LoadingFooter.State.Normal) {
            footView.setState(mFooterState, true);
        }
    }

    public LoadingFooter getFootView() {
        return mFootView;
    }

    /** Records the footer state and shows it on the footer, if there is one. */
    public void setFooterState(LoadingFooter.State state, boolean showView) {
        mFooterState = state;
        if (mFootView != null) {
            mFootView.setState(state, showView);
        }
    }

    public LoadingFooter.State getFooterState() {
        return mFooterState;
    }

    /** Number of rows of the wrapped adapter, headers and footers not counted. */
    public int getContentItemCount() {
        if (mWrapAdapter != null) {
            return mWrapAdapter.getInnerAdapter().getItemCount();
        }
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    // ---------------------------------------------------------------- listeners and options

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnScrollHeaderListener(OnScrollHeaderListener listener) {
        mScrollHeaderListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * With pull-to-refresh disabled, lets the list still follow a downward pull at its top and
     * spring back on release.
     */
    public void setEnableReboundDown(boolean enable) {
        mEnableReboundDown = enable;
    }

    public void setArrowImageView(int resId) {
        mArrowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Shows or hides the "pull to refresh" text beside the refresh indicator. */
    public void setArrowTextVisible(boolean visible) {
        mArrowTextVisible = visible;
        invalidate();
    }

    public void setRefreshProgressStyle(int style) {
        mProgressStyle = style;
    }

    public void setRefreshProgressStyle(int style, int color) {
        mProgressStyle = style;
        mProgressColor = color;
    }

    // ---------------------------------------------------------------- refresh

    /**
     * true opens the refresh area and calls OnRefreshListener.onRefresh() (unless a refresh is
     * already running); false closes it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshing) {
                startRefresh();
            }
        } else {
            refreshComplete();
        }
    }

    /** Scrolls to the top and refreshes, even while a refresh is running. */
    public void forceToRefresh() {
        scrollToPosition(0);
        startRefresh();
    }

    /** Ends the running refresh: the refresh area closes. */
    public void refreshComplete() {
        mRefreshing = false;
        animatePullTo(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        animatePullTo(mRefreshHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void setPullDistance(float distance) {
        mPullDistance = Math.max(0, distance);
        setPadding(getPaddingLeft(), mBasePaddingTop + (int) mPullDistance, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private void animatePullTo(float target) {
        if (mPullAnimator != null) {
            mPullAnimator.cancel();
        }
        if (mPullDistance == target) {
            return;
        }
        mPullAnimator = ValueAnimator.ofFloat(mPullDistance, target);
        mPullAnimator.setDuration(200);
        mPullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullDistance((Float) animation.getAnimatedValue());
            }
        });
        mPullAnimator.start();
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mScrollHeaderListener != null && mWrapAdapter != null
                        && mWrapAdapter.getHeaderViewsCount() > 0
                        && mScrollHeaderListener.onScrollHeaderMove(isAtTop(), mWrapAdapter.getHeaderViews(), deltaY)) {
                    mHeaderMoved = true;
                    return true;
                }
                boolean canPull = (mPullRefreshEnabled && !mRefreshing) || (!mPullRefreshEnabled && mEnableReboundDown);
                if (canPull && isAtTop() && (deltaY > 0 || mPullDistance > 0)) {
                    if (mPullAnimator != null) {
                        mPullAnimator.cancel();
                    }
                    setPullDistance(mPullDistance + deltaY / DRAG_RATE);
                    if (mPullDistance > 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mLastY = -1;
                boolean consumed = mHeaderMoved;
                if (mHeaderMoved) {
                    mHeaderMoved = false;
                    if (mScrollHeaderListener != null && mWrapAdapter != null) {
                        mScrollHeaderListener.onScrollHeaderReset(isAtTop(), mWrapAdapter.getHeaderViews());
                    }
                }
                if (!mRefreshing && mPullDistance > 0) {
                    if (mPullRefreshEnabled && mPullDistance >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        animatePullTo(0);
                    }
                    consumed = true;
                }
                if (consumed) {
                    // the list saw none of the moves: end its own gesture without a fling
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    // ---------------------------------------------------------------- load more

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || mRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        int lastVisible = findLastVisibleItemPosition(layoutManager);
        if (lastVisible >= layoutManager.getItemCount() - 1 && layoutManager.getChildCount() > 0
                && getContentItemCount() > 0) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private static int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    // ---------------------------------------------------------------- drawing the refresh area

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPullDistance <= 0 || !(mPullRefreshEnabled || mRefreshing)) {
            return;
        }
        float top = mBasePaddingTop;
        float centerY = top + mPullDistance / 2f;
        float iconCenterX = mArrowTextVisible ? getWidth() / 2f - dp(60) : getWidth() / 2f;
        float iconSize = dp(22);
        if (mRefreshing) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(2));
            mPaint.setColor(mProgressColor);
            mArcRect.set(iconCenterX - iconSize / 2, centerY - iconSize / 2, iconCenterX + iconSize / 2, centerY + iconSize / 2);
            float start = (System.currentTimeMillis() % 1000) * 0.36f;
            canvas.drawArc(mArcRect, start, 270, false, mPaint);
            postInvalidateOnAnimation();
        } else if (mArrowDrawable != null) {
            int half = (int) (iconSize / 2);
            canvas.save();
            if (mPullDistance >= mRefreshHeight) {
                canvas.rotate(180, iconCenterX, centerY);
            }
            mArrowDrawable.setBounds((int) iconCenterX - half, (int) centerY - half, (int) iconCenterX + half, (int) centerY + half);
            mArrowDrawable.draw(canvas);
            canvas.restore();
        }
        if (mArrowTextVisible) {
            String text = mRefreshing ? "正在刷新..." : (mPullDistance >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xff999999);
            canvas.drawText(text, getWidth() / 2f + dp(10), centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
