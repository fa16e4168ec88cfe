/*
 * Provides a blank spacer row for any BlankItem in the list; it only supplies a layout and binds
 * nothing.
 */
package com.zalverio.store.ui.study.adapter.item.blank;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * 插入空白行
 */
public class BlankDelegate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_blank;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof BlankItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
    }


    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {

    }
}
