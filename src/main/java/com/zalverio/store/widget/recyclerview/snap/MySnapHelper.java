/*
 * LinearSnapHelper that also keeps a scroll listener on the attached RecyclerView. Each time
 * scrolling goes idle it asks findSnapView, which a subclass such as GravitySnapHelper may
 * override, for the snapped view and passes its position to the SnapStopListener.
 */
package com.zalverio.store.widget.recyclerview.snap;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带停止回调的 SnapHelper：列表滚动停下并吸附后，把吸附的条目位置交给 SnapStopListener。
 */
public class MySnapHelper extends LinearSnapHelper {

    private SnapStopListener mSnapStopListener;
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mStopListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Fires on every idle state, including the end of the snap scroll; nothing is reported
            // when no view is snapped or no listener is set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int position = getSnapPosition();
                if (position != RecyclerView.NO_POSITION && mSnapStopListener != null) {
                    mSnapStopListener.onStop(position);
                }
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Taking the listener off the previous RecyclerView keeps reattaching from leaving it on
        // two lists or adding it twice.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mStopListener);
        }
        mRecyclerView = recyclerView;
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the view already has
        // an OnFlingListener, so it is cleared before the parent call.
        if (recyclerView != null) {
            // 列表项复用时新的 helper 接管同一个 RecyclerView
            recyclerView.setOnFlingListener(null);
        }
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mStopListener);
        }
    }

    public void setSnapStopListener(SnapStopListener snapStopListener) {
        this.mSnapStopListener = snapStopListener;
    }

    /**
     * 当前吸附的条目位置，没有时返回 RecyclerView.NO_POSITION
     */
    public int getSnapPosition() {
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Gives NO_POSITION when findSnapView finds nothing, e.g. in GravitySnapHelper when the
        // list is at its end.
        View snapView = findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    public interface SnapStopListener {
        void onStop(int position);
    }
}
