/*
 * Maps each RecyclerView view type to one ItemViewDelegate and sends each item to the first
 * delegate whose isForViewType accepts it. An adapter asks getItemViewType for the type, then
 * getItemViewLayoutId to inflate a row for it, then convert or updateWithPayloads to bind data.
 * All of these lookups scan in the same order, so the delegate that picked the type also binds the
 * row.
 */
package com.base.basesdk.module.adapter.recyclerview.base;

import android.support.v4.util.SparseArrayCompat;

import java.util.List;

/**
 * 管理多种条目类型：viewType 与 ItemViewDelegate 一一对应，按数据找到负责的 delegate。
 */
public class ItemViewDelegateManager<T> {

    /**
     * Keys are view types kept in ascending order by SparseArrayCompat, so index order here is
     * view-type order and decides which delegate wins when several accept the same item.
     */
    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /**
     * 以当前数量作为 viewType 加入
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current count, so delegates added only through this overload get 0, 1, 2
        // ... in call order; a null delegate is skipped and does not use up a number.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public ItemViewDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException(
                    "An ItemViewDelegate is already registered for the viewType = " + viewType
                            + ". Already registered ItemViewDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    /**
     * 第一个 isForViewType 返回 true 的 delegate 的 viewType
     */
    public int getItemViewType(T item, int position) {
        // Scans from the lowest view type: with delegates at 0 and 1 that both accept an item, 0
        // is returned. Every item must be claimed by some delegate, or this throws.
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        getDelegateFor(item, position).convert(holder, item, position);
    }

    /**
     * 局部刷新（notifyItemChanged 带 payload）
     */
    public void updateWithPayloads(ViewHolder holder, T item, int position, List<Object> payloads) {
        getDelegateFor(item, position).updateWithPayloads(holder, item, position, payloads);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewLayoutId(int viewType) {
        // The viewType must be registered; getItemViewDelegate returns null for an unknown one.
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }

    /**
     * Repeats the scan of getItemViewType rather than looking up by type, so binding reaches the
     * same delegate as long as isForViewType answers the same way for that item and position.
     */
    private ItemViewDelegate<T> getDelegateFor(T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
