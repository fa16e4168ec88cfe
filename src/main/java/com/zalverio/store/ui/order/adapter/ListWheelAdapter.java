/*
 * Wheel text adapter that shows a list of any type. Each wheel row is drawn with the
 * layout_pop_textview layout into its tv_pop text view. Subclasses decide the text for each item
 * by implementing getItemName.
 */
package com.zalverio.store.ui.order.adapter;

import android.content.Context;

import com.zalverio.store.R;
import com.zalverio.store.widget.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 列表数据的滚轮adapter
 */
public abstract class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

	private List<T> mItems;

	public ListWheelAdapter(Context context, List<T> items) {
		super(context, R.layout.layout_pop_textview, R.id.tv_pop);
		mItems = items;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index is used directly on the list, so it must be below getItemsCount; the wheel's
		// row count comes from the same list.
		return getItemName(mItems.get(index));
	}

	@Override
	public int getItemsCount() {
		return mItems.size();
	}

	public abstract String getItemName(T t);

}
