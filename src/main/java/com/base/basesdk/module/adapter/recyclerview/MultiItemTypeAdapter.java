/*
 * Routes every RecyclerView callback through an ItemViewDelegateManager. getItemViewType asks the
 * manager which delegate claims an item, and onCreateViewHolder inflates that delegate's layout
 * and wires item clicks. The bind methods then hand the item to the delegate for either a full
 * update or a payload update. Click handlers read the listener field at click time, so
 * setOnItemClickListener works whether it is called before or after views exist.
 */
package com.base.basesdk.module.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegateManager;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 多种条目类型的 RecyclerView.Adapter：每种条目由一个 ItemViewDelegate 负责布局和绑定。
 * 带 payload 的 notifyItemChanged 交给 delegate 的 updateWithPayloads 做局部刷新。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (!useItemViewDelegateManager()) {
            return super.getItemViewType(position);
        }
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> itemViewDelegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        int layoutId = itemViewDelegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        // onViewHolderCreated runs before setListener, so a click or long-click listener that a
        // subclass sets on itemView there is replaced, unless isEnabled returns false for that
        // view type.
        onViewHolderCreated(holder, holder.getConvertView());
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * ViewHolder 创建后调用，子类可在此做只需一次的设置
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    /**
     * 条目点击、长按回调 mOnItemClickListener，position 为条目在本 Adapter 中的位置
     */
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        if (!isEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not bind time, so it follows later
                    // moves. It can be RecyclerView.NO_POSITION (-1) while an update is pending,
                    // and listeners should ignore that value.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Returning false when there is no listener leaves the long press unconsumed, so
                // other handling can still run.
                return false;
            }
        });
    }

    /**
     * As in the adapter library this stands for, convert gets holder.getAdapterPosition(): the row
     * in the RecyclerView's own adapter, which in a wrapper (LRecyclerViewAdapter) counts its
     * refresh header and header rows too.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mItemViewDelegateManager.convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, the same as the two-argument
        // onBindViewHolder.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Unlike the full bind, this passes the bind position rather than
            // holder.getAdapterPosition(). Under a wrapper that adds header rows, the two paths
            // can therefore hand a delegate different numbers for the same row.
            mItemViewDelegateManager.updateWithPayloads(holder, mDatas.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        // With no delegates registered, the base RecyclerView.Adapter supplies the view type.
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
