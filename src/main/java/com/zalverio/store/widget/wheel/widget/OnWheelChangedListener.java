package com.zalverio.store.widget.wheel.widget;

/**
 * 游标选择改变
 *
 */
public interface OnWheelChangedListener {
	/**
	 * 选择游标改变
	 *
	 * @param wheel    游标滚动的view
	 * @param oldValue 当前游标
	 * @param newValue 选择游标
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);


}
