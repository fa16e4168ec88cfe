/*
 * Callback contract for a click on an item at a list position.
 */
package com.zalverio.store.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
