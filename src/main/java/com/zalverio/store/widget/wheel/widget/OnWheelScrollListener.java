package com.zalverio.store.widget.wheel.widget;

/**
 * 游标滚动监听
 * 
 */
public interface OnWheelScrollListener {
    /**
     * 游标开始滚动
     * @param wheel 游标滚动view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 游标停止滚动
     * @param wheel 游标滚动view
     */
    void onScrollingFinished(WheelView wheel);
}
