/*
 * Renders a two-level list. Each outer row shows a group title and hosts a nested vertical
 * RecyclerView, and PlayRecordSubAdapter draws that nested list from the group's getItems()
 * entries.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.base.basesdk.data.response.study.PlayRecordItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class PlayRecordAdapter extends CommonAdapter<PlayRecordItem> {

    public PlayRecordAdapter(Context context, int layoutId, List<PlayRecordItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PlayRecordItem item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        RecyclerView rvSub = holder.getView(R.id.rv_play_record_sub);

        tvTitle.setText(item.getTitle());
        // A new layout manager and sub-adapter are created on every bind, so a recycled outer row
        // never keeps the previous group's nested entries.
        rvSub.setLayoutManager(new LinearLayoutManager(mContext));
        rvSub.setAdapter(new PlayRecordSubAdapter(mContext, R.layout.item_play_record_sub, item.getItems()));
    }
}
