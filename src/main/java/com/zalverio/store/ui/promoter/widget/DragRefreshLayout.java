/*
 * Turns an LRecyclerView into a pull-to-refresh list in which pulling down stretches a
 * caller-supplied background view, and releasing it well past its resting height starts a refresh.
 * The header scroll listener set up in initParams grows the background's layout height with
 * damping while the finger moves. The reset callback then animates the height back to
 * backgroundImgMeasuredHeight and, if the threshold was passed, calls the listener or completes at
 * once. isRefresh is shared by resetHeaderBgView and completeLoad, so a new refresh cannot start
 * until completeLoad runs. addHeadView must be called before any drag, since both callbacks read
 * mBackGround.
 */
package com.zalverio.store.ui.promoter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;

public class DragRefreshLayout extends LRecyclerView {
    private View mBackGround;
    private boolean isRefresh;
    /**
     * Resting background height in dp, converted to pixels in initParams: 190 dp is the base and
     * 380 dp (twice) is the initial cap.
     */
    private int backgroundHeightDp = 190;
    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerView.Adapter mAdapter;

    private ValueAnimator mValueAnimator;

    private RefreshListener listener;
    /**
     * Resting height in pixels: the shrink animation always returns here, and drag growth is never
     * applied below it.
     */
    private int backgroundImgMeasuredHeight;
    /**
     * Upper bound for the drag estimate temp; it is not applied to the layout height directly.
     */
    private int maxBackgroundImgMeasuredHeight;
    /**
     * Most recent proposed height computed during a drag, written only when it is at least the
     * resting height.
     */
    private double dragHeight;

    public LRecyclerViewAdapter mRecyclerViewAdapter;

    public interface RefreshListener {
        void refresh();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the pixel base height and sets the cap to 1.5 times it, so 400 px gives a cap of
     * 600 px. This cap is lower than the 2x that initParams uses.
     */
    public void setBackgroundImgMeasuredHeight(int backgroundImgMeasuredHeight) {
        this.backgroundImgMeasuredHeight = backgroundImgMeasuredHeight;
        maxBackgroundImgMeasuredHeight = (int) (backgroundImgMeasuredHeight * 1.5);
    }

    public DragRefreshLayout(Context context) {
        super(context);
        initParams();
    }

    public DragRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public DragRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    private void initParams() {
        backgroundImgMeasuredHeight = DimenUtils.dp2px(backgroundHeightDp);
        maxBackgroundImgMeasuredHeight = DimenUtils.dp2px(backgroundHeightDp * 2);
        setUpRecycleView(getContext());
        // setUpRecycleView, called just above, sets this to false, so true is the value that stays
        // in effect.
        setEnableReboundDown(true);
        setOnScrollHeaderListener(new OnScrollHeaderListener() {
            // Running height estimate kept across moves; the value 1 marks it as unseeded, so the
            // first move starts it from backgroundImgMeasuredHeight.
            int temp = 1;

            @Override
            public boolean onScrollHeaderMove(boolean isHeaderMove, ArrayList<View> headerViews, float deltaY) {
                ViewGroup.LayoutParams layoutParams = mBackGround.getLayoutParams();
                if (temp == 1) {
                    temp = backgroundImgMeasuredHeight;
                }
                // Dividing by 2.2 makes the background follow at under half the finger distance.
                temp = (int) (temp + deltaY / 2.2f);
                temp = Math.min(maxBackgroundImgMeasuredHeight, temp);
                // 越接近最大高度，拖动产生的增量越小
                double scaleSize = Math.sin((maxBackgroundImgMeasuredHeight - temp) * 1f / backgroundImgMeasuredHeight);
                double dY = (deltaY / 2.2f) * (1 - scaleSize);

                dragHeight = layoutParams.height + dY;
                //保障图片高度
                if (dragHeight >= backgroundImgMeasuredHeight) {
                    layoutParams.height = (int) dragHeight;
                }

                mBackGround.setLayoutParams(layoutParams);
                return true;
            }

            @Override
            public void onScrollHeaderReset(boolean isHeaderMove, ArrayList<View> headerViews) {
                // Called on release; all size restoration and refresh triggering happen in
                // resetHeaderBgView.
                resetHeaderBgView();
            }
        });

    }

    /**
     * Wraps a one-row placeholder adapter in LRecyclerViewAdapter so that addHeadView has a
     * header-capable adapter to attach to. Runs before the listener is installed in initParams.
     */
    private void setUpRecycleView(Context mContext) {
        mAdapter = setUpDataAdapter();
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        setAdapter(mRecyclerViewAdapter);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        setLayoutManager(mLinearLayoutManager);
        setRefreshProgressStyle(23);
        setArrowTextVisible(false);

        setEnableReboundDown(false);
    }

    /**
     * Only headView is added to the adapter's headers; backgroundImage is stored for resizing and
     * is not added anywhere here.
     */
    public void addHeadView(View headView, View backgroundImage) {
        mBackGround = backgroundImage;
        mRecyclerViewAdapter.addHeaderView(headView);

    }

    private void resetHeaderBgView() {
        View backgroundViewTop = mBackGround;
        int measuredHeight = backgroundViewTop.getMeasuredHeight();
        // A view still under its resting height was never stretched, so there is nothing to
        // animate back.
        if (measuredHeight < backgroundImgMeasuredHeight) {
            //高度小于backgroundImgMeasuredHeight不做处理
            return;
        }

        // 下拉的最大高度向下的高度 !isRefresh常态 用于判断是否重复调用刷新
        if (measuredHeight > backgroundImgMeasuredHeight * 1.5 && !isRefresh) {
            // Cancelling first stops an earlier shrink animator from writing heights at the same
            // time as the new one.
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }
            // 开始刷新
            isRefresh = true;

            //先往回收缩到backgroundImgMeasuredHeight高度，然后刷新,防止刷新的时候过度下拉
            startShrinkAnim(backgroundImgMeasuredHeight);

            //刷新
            userRefresh();
        } else {
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }

            //恢复到原始高度
            startShrinkAnim(backgroundImgMeasuredHeight);
        }
    }

    /**
     * Without a listener the refresh completes at once, so isRefresh is cleared and later pulls
     * still work.
     */
    private void userRefresh() {
        //开始刷新
        if (listener == null) {
            completeLoad();
        } else {
            listener.refresh();
        }
    }

    /**
     * Called by the listener's owner when its refresh work is done. It ends the library's refresh
     * state, allows the next pull to refresh, and resets the footer to Normal.
     */
    public void completeLoad() {
        //刷新完成
        refreshComplete();
        isRefresh = false;
        RecyclerViewStateUtils.setFooterViewState(DragRefreshLayout.this, LoadingFooter.State.Normal);
    }

    /**
     * Animates the layout height from its current value to targetSize over 200 ms, writing each
     * frame to mBackGround. The animator is stored in mValueAnimator so that resetHeaderBgView can
     * cancel it.
     */
    private void startShrinkAnim(int targetSize) {

        final ViewGroup.LayoutParams layoutParams = mBackGround.getLayoutParams();

        mValueAnimator = ValueAnimator.ofInt(layoutParams.height, targetSize);
        mValueAnimator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int animatedValue = (Integer) animation.getAnimatedValue();
                // Reads the params again on each frame instead of using the captured copy, so each
                // update applies to the view's current params object.
                ViewGroup.LayoutParams layoutParams = mBackGround.getLayoutParams();
                layoutParams.height = animatedValue;
                mBackGround.setLayoutParams(layoutParams);
            }
        });
        mValueAnimator.start();

    }

    //fake data
    private RecyclerView.Adapter setUpDataAdapter() {
        return new MyAdapter();
    }

    /**
     * Placeholder adapter whose single row is an empty View, giving the list one item to sit under
     * the headers.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public MyAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = new View(parent.getContext());
            RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(v) {
            };
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        }

        @Override
        public int getItemCount() {
            // Always exactly one placeholder row.
            return 1;
        }
    }
}
