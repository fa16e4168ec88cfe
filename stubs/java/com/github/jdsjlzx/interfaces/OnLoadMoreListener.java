package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) load-more callback: called when the user
 * scrolls to the end of the list while no refresh is running.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
