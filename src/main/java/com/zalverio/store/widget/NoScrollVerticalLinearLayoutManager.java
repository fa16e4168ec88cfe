/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so the RecyclerView
 * ignores vertical scroll gestures.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NoScrollVerticalLinearLayoutManager extends LinearLayoutManager {

    public NoScrollVerticalLinearLayoutManager(
            Context context
    ) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
