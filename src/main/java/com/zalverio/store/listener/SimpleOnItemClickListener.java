/*
 * Adapter item-click listener that turns down every long click, so subclasses only need to
 * implement the plain click method.
 */
package com.zalverio.store.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;

public abstract class SimpleOnItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder ViewHolder, int position) {
        // Returning false tells the adapter the long click was not consumed.
        return false;
    }
}
