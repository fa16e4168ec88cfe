package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flowlayout's TagAdapter (com.zhy.view.flowlayout): the tags of a TagFlowLayout and
 * the view of each.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** The view showing tag t at position, for parent. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
