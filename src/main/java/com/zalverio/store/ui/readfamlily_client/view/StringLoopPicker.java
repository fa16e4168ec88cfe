/*
 * Loop picker over plain strings, where each item is shown as its own text.
 */
package com.zalverio.store.ui.readfamlily_client.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 字符串选择器
 */

public class StringLoopPicker extends TLoopView<String> {

    public StringLoopPicker(Context context) {
        super(context);
    }

    public StringLoopPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the item unchanged, so the picker shows the strings as given.
     */
    @Override public String getItemString(String item) {
        return item;
    }
}
