package com.zalverio.store.widget.wheel.widget;

/**
 * 游标点击滚动监听
 * 
 */
public interface OnWheelClickedListener {
    /**
     * 点击游标位置滚动
     * @param wheel 游标
     * @param itemIndex 游标位置
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
