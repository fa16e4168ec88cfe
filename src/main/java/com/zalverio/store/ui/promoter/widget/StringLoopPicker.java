/*
 * TLoopView for String items, in which each item's displayed text is the string itself.
 */
package com.zalverio.store.ui.promoter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 类简介：循环滑动控件-字符串。
 */

public class StringLoopPicker extends TLoopView<String>{
    public StringLoopPicker(Context context) {
        super(context);
    }

    public StringLoopPicker(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Returns the item unchanged, so a null item yields null.
     */
    @Override
    public String getItemString(String item) {
        return item;
    }
}
