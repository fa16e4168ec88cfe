/*
 * Draws a chapter-title row in a multi-type list. It claims every element that is a PartTitleItem,
 * inflates item_study_part_title, and copies the item's number and title strings into its two text
 * views.
 */
package com.zalverio.store.ui.study.adapter.item.part_title;

import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * 标题的代理类
 */
public class PartTitleDelegate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_part_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof PartTitleItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        // This repeats the isForViewType test, so an element of any other type leaves the holder
        // untouched instead of failing the cast.
        if (object instanceof PartTitleItem) {
            PartTitleItem item = (PartTitleItem) object;
            TextView tvPartNo = (TextView) holder.getView(R.id.tv_part);
            TextView tvPartTitle = (TextView) holder.getView(R.id.tv_title);
            tvPartNo.setText(item.partNo);
            tvPartTitle.setText(item.partTitle);
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {
    }
}
