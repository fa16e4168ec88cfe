/*
 * Contract for RecyclerView adapters that supply sticky headers: a header id for each position,
 * plus creating and binding a header holder.
 */
package com.zalverio.store.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
