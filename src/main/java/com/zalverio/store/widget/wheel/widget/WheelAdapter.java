package com.zalverio.store.widget.wheel.widget;

/**
 * 游标适配器接口
 * 
 */
public interface WheelAdapter {
    /**
     * 游标数量
     * @return 游标数量
     */
    int getItemsCount();
    
    /**
     * text of item at specified position
     * @param index 子索引
     * @return item text or null
     */
    String getItem(int index);
    
    /**
     * items的最大长度
     * @return 最大长度,<= 0时表示不定长
     */
    int getMaximumLength();
}
