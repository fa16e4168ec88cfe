/*
 * Snaps a linear list so that an item's start or end edge lines up with the matching padded edge
 * of the list, and falls back to LinearSnapHelper's centre snapping for any other gravity or a
 * non-linear layout manager. findSnapView picks the item to snap to and
 * calculateDistanceToFinalSnap gives the scroll that aligns it; both work through the two
 * OrientationHelper fields, which are cached per layout manager. findStartView and findEndView
 * return null when the far end of the list is already fully shown, so no snap happens there.
 */
package com.zalverio.store.widget.recyclerview.snap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * 按对齐方向吸附：Gravity.START / TOP 把条目的起始边对齐到列表的起始边，
 * Gravity.END / BOTTOM 对齐到结束边；其他值按中心吸附。
 * At the end of the list the last item may stay where it is, so the list is not pulled back.
 */
public class GravitySnapHelper extends MySnapHelper {

    /**
     * A Gravity constant; START and LEFT, and END and RIGHT, are distinct values, so the checks
     * below accept both forms.
     */
    private final int mGravity;
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.mGravity = gravity;
    }

    private boolean isStartGravity() {
        return mGravity == Gravity.START || mGravity == Gravity.LEFT || mGravity == Gravity.TOP;
    }

    private boolean isEndGravity() {
        return mGravity == Gravity.END || mGravity == Gravity.RIGHT || mGravity == Gravity.BOTTOM;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Centre gravity, or any value other than the six accepted ones, is handled by the parent
        // class.
        if (!isStartGravity() && !isEndGravity()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // Index 0 is the horizontal distance and index 1 the vertical one; an axis the manager
        // cannot scroll stays 0. A positive value scrolls forward, e.g. an item starting at 40
        // with 16 px start padding gives 24.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            out[0] = isStartGravity() ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = isStartGravity() ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || (!isStartGravity() && !isEndGravity())) {
            return super.findSnapView(layoutManager);
        }
        // Only one axis is considered: horizontal when the manager scrolls horizontally, otherwise
        // vertical.
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        return isStartGravity() ? findStartView((LinearLayoutManager) layoutManager, helper)
                : findEndView((LinearLayoutManager) layoutManager, helper);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * The first item that is at least half visible; when the list is at its end nothing is
     * snapped.
     */
    private View findStartView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int firstChild = layoutManager.findFirstVisibleItemPosition();
        if (firstChild == RecyclerView.NO_POSITION) {
            return null;
        }
        // Once the last item is fully on screen the list is at its end, and snapping to the first
        // item would pull it back, so nothing is snapped.
        boolean isLastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
        if (isLastItemVisible) {
            return null;
        }
        View child = layoutManager.findViewByPosition(firstChild);
        if (child == null) {
            return null;
        }
        // The decorated end is how much of the first item is still on screen, measured from the 0
        // edge; e.g. a 300 px item ending at 120 is under half shown, so the next item is chosen,
        // which may be null if it is not laid out.
        int visibleWidth = helper.getDecoratedEnd(child);
        if (visibleWidth >= helper.getDecoratedMeasurement(child) / 2 && visibleWidth > 0) {
            return child;
        }
        return layoutManager.findViewByPosition(firstChild + 1);
    }

    private View findEndView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int lastChild = layoutManager.findLastVisibleItemPosition();
        if (lastChild == RecyclerView.NO_POSITION) {
            return null;
        }
        // Mirror of the start case: with the first item fully shown the list is at its top, so
        // nothing is snapped.
        boolean isFirstItemVisible = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        if (isFirstItemVisible) {
            return null;
        }
        View child = layoutManager.findViewByPosition(lastChild);
        if (child == null) {
            return null;
        }
        // Visible part of the last item: with total space 1000 and the item starting at 800, 200
        // px are shown, which is enough for a 300 px item because it needs at least 150.
        int visibleWidth = helper.getTotalSpace() - helper.getDecoratedStart(child);
        if (visibleWidth >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return layoutManager.findViewByPosition(lastChild - 1);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt when this snap helper is used with a different layout manager,
        // since each helper measures against one manager.
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
