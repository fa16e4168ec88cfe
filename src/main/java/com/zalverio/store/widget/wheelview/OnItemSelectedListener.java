/*
 * Callback that reports the selected wheel entry by its position index.
 */
package com.zalverio.store.widget.wheelview;

/**
 * 索引滚轮监听
 *
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
