package com.zalverio.store.widget.indicator;

import android.view.View;

/**
 * 滚动条定义接口
 */
public interface ScrollBar {
    /**
     * 返回滚动条宽度
     *
     * @return 滚动条宽度
     */
    int getWidth(int position);

    /**
     * 返回滚动条高度
     *
     * @return 滚动条高度
     */
    int getHeight(int position);

    /**
     * 返回滚动条位置
     *
     * @return 滚动条位置
     */
    Gravity getGravity();

    /**
     * 给定一个滚动条，根据此样式渲染之
     *
     * @return 滚动条View
     */
    View getSlideView();

    /**
     * 当ViewPager的Page滚动时回调此函数
     *
     * @param position
     *            滚动的位置
     * @param positionOffset
     *            位置偏移
     * @param positionOffsetPixels
     *            滚动的偏移像素
     */
    void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels);

    /**
     * 标量位置
     *
     */
    enum Gravity {
        /**
         * Callers refer to these constants by name, so renaming any of them, including CENTENT,
         * breaks every caller and any valueOf lookup.
         */
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }
}
