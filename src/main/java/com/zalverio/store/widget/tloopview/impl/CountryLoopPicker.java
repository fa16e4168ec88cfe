/*
 * Scrolling picker over Province.City.County items; TLoopView does the scrolling and drawing, and
 * this subclass only supplies each county's label as the text shown.
 */
package com.zalverio.store.widget.tloopview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.ui.order.bean.Province;
import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 单个_区 滚动选成
 */
public class CountryLoopPicker extends TLoopView<Province.City.County> {

    public CountryLoopPicker(Context context) {
        super(context);
    }

    public CountryLoopPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getItemString(Province.City.County item) {
        return item.getLabel();
    }
}
