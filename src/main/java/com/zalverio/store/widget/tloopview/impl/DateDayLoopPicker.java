/*
 * Scrolling picker over date strings that shows only the text after the year marker, leaving
 * scrolling and drawing to TLoopView.
 */
package com.zalverio.store.widget.tloopview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 单个_时间选择器  天
 *
 */
public class DateDayLoopPicker extends TLoopView<String> {

    /**
     * 字体大小
     */
    protected int textSize = 22;

    public DateDayLoopPicker(Context context) {
        super(context);
    }

    public DateDayLoopPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getItemString(String item) {
        // For "a年b" this shows "b"; with no 年, indexOf gives -1, so substring(0) shows the whole
        // string.
        return item.substring(item.indexOf("年") + 1);
    }
}
