/*
 * Scrolling picker over Province items; TLoopView does the scrolling and drawing, and each
 * province is shown by its label.
 */
package com.zalverio.store.widget.tloopview.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.zalverio.store.ui.order.bean.Province;
import com.zalverio.store.widget.tloopview.TLoopView;

/**
 * 单个_省 滚动选成
 *
 */
public class ProvinceLoopPicker extends TLoopView<Province> {

	public ProvinceLoopPicker(Context context) {
		super(context);
	}

	public ProvinceLoopPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getItemString(Province item) {
		return item.getLabel();
	}
}
