/*
 * Scrolling picker over caller-supplied strings, shown exactly as given, with TLoopView doing the
 * scrolling and drawing.
 */
package com.zalverio.store.widget.tloopview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 单个_时间选择器自定义数据
 * 
 */
public class DateStringLoopPicker extends TLoopView<String> {

	public DateStringLoopPicker(Context context) {
		super(context);
	}

	public DateStringLoopPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getItemString(String item) {
		// No formatting is applied: the item itself is the label.
		return item;
	}
}
