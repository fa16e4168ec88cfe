/*
 * Generic wheel data source: item count, lookup by position, and reverse lookup.
 */
package com.zalverio.store.widget.wheelview;

/**
 * 封装数据
 *
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T t);
}
