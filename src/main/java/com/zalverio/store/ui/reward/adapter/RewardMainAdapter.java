/*
 * Multi-item-type list adapter over plain objects that only passes its context and data to the
 * base class.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;

import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RewardMainAdapter extends MultiItemTypeAdapter<Object> {
    public RewardMainAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }
}
