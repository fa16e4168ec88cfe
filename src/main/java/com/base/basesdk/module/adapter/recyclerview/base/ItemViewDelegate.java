/*
 * Contract for one row type: a layout id, a test that claims an item at a position, and full or
 * payload-based binding.
 */
package com.base.basesdk.module.adapter.recyclerview.base;

import java.util.List;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    void updateWithPayloads(ViewHolder holder, T t, int position, List<Object> payloads);
}
