package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) grid span lookup: the refresh header, header
 * and footer rows of an LRecyclerViewAdapter take the whole row, items one span each.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final LRecyclerViewAdapter mAdapter;
    private final int mSpanSize;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean fullRow = mAdapter.isRefreshHeader(position) || mAdapter.isHeader(position) || mAdapter.isFooter(position);
        return fullRow ? mSpanSize : 1;
    }
}
