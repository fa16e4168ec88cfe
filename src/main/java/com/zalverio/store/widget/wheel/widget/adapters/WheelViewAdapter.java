package com.zalverio.store.widget.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View适配器向封装wheel循环视图.
 *
 */
public interface WheelViewAdapter {
	/**
	 * 获取Item view
	 *
	 * @param index       项目
	 * @param convertView view
	 * @param parent      父视图
	 * @return item视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取空项视图
	 *
	 * @param convertView 可复用的视图
	 * @param parent      父视图
	 * @return 空项目视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 游标数量
	 *
	 * @return 游标数量
	 */
	int getItemsCount();

	/**
	 * 注册数据变化观察者
	 *
	 * @param observer 观察者
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销数据变化观察者
	 *
	 * @param observer 观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
