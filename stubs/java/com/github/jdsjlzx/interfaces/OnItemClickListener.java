package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) item click callback. The position is the
 * item's index in the wrapped adapter, header rows not counted.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
