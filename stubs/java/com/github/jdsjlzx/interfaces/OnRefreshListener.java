package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) refresh callback: called when the user pulls
 * the list past the refresh threshold, or when the code calls setRefreshing(true) / forceToRefresh().
 */
public interface OnRefreshListener {
    void onRefresh();
}
