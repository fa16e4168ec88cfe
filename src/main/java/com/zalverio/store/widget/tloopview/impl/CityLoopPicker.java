/*
 * Scrolling picker over Province.City items; TLoopView does the scrolling and drawing, and this
 * subclass only supplies each city's label as its display text.
 */
package com.zalverio.store.widget.tloopview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.ui.order.bean.Province;
import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 单个_市 滚动选成
 */
public class CityLoopPicker extends TLoopView<Province.City> {

    public CityLoopPicker(Context context) {
        super(context);
    }

    public CityLoopPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getItemString(Province.City item) {
        return item.getLabel();
    }
}
