/*
 * Adds a way to read which adapter position a PagerSnapHelper currently snaps to.
 */
package com.zalverio.store.ui.readfamlily_client.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MySnapHelper extends PagerSnapHelper {

    /**
     * 返回当前吸附的条目位置，没有时返回 -1
     * @param recyclerView
     * @return
     */
    public int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The snap view is the child the helper would settle on. With no layout manager or no
            // such child the method returns -1.
            View snapView = this.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        }
        return -1;
    }
}
