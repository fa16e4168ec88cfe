/*
 * Adapts MultiItemTypeAdapter to a single layout: the constructor registers one delegate that
 * claims every item and forwards binding to the subclass's convert methods. The other methods
 * replace mDatas, clear and refill it, or append to it, and then notify the RecyclerView. mDatas
 * is the list shared with the parent class.
 */
package com.base.basesdk.module.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的 RecyclerView.Adapter，子类只需实现 convert。
 * 带 payload 的 notifyItemChanged 调用 convert(holder, t, position, payloads)，默认整条重新绑定。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Returning true for every item makes this the only view type, so all rows use
                // layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }

            @Override
            public void updateWithPayloads(ViewHolder holder, T t, int position, List<Object> payloads) {
                CommonAdapter.this.convert(holder, t, position, payloads);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * 局部刷新，默认整条重新绑定
     */
    protected void convert(ViewHolder holder, T t, int position, List<Object> payloads) {
        convert(holder, t, position);
    }

    public List<T> getData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 换成新的数据列表并刷新
     */
    public void updata(List<T> datas) {
        // The new list is kept by reference, so later changes the caller makes to it reach the
        // screen only after another notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 清空原列表后放入新数据并刷新（原列表对象不变；没有列表时(构造时给了 null)先建一个）
     */
    public void updataAndClear(List<T> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // clear runs before addAll, so passing the adapter's own list, as returned by getData,
        // leaves the list empty.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据，只刷新新增的部分
     */
    public void addItems(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // start is the old size: with 10 items and 5 new ones, this notifies inserts at positions
        // 10 through 14.
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * 在末尾追加数据并整体刷新
     */
    public void addAllItem(List<T> datas) {
        addAllItem(datas, true);
    }

    /**
     * 在末尾追加数据，notify 为 true 时整体刷新
     */
    public void addAllItem(List<T> datas, boolean notify) {
        // With null datas and notify set to true, nothing is added, but a full refresh still runs.
        if (datas != null) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(datas);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
