package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LRecyclerView's (com.github.jdsjlzx) adapter wrapper. Rows are, as in the library,
 * the refresh header (row 0; here an empty row, the LRecyclerView draws the refresh indicator
 * itself), the header views, then the wrapped adapter's items, then the footer views (the
 * LRecyclerView's LoadingFooter is the first footer). So an item's holder.getAdapterPosition() is
 * its index plus the header views plus one. Any change the wrapped adapter reports refreshes the
 * whole wrapper.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header and footer views get view types from here on, one per view, never reused. */
    private static final int TYPE_FIXED_BASE = Integer.MIN_VALUE;
    /** View type of the refresh header row. */
    private static final int TYPE_REFRESH_HEADER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    private final SparseArray<View> mFixedViewsByType = new SparseArray<>();
    private final Map<View, Integer> mFixedTypes = new IdentityHashMap<>();
    private OnItemClickListener mOnItemClickListener;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (view != null && mFooterViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /** Puts newView where oldView was among the footers, or adds it last when oldView is absent. */
    void replaceFooterView(View oldView, View newView) {
        int index = oldView == null ? -1 : mFooterViews.indexOf(oldView);
        if (index >= 0) {
            mFooterViews.set(index, newView);
        } else if (!mFooterViews.contains(newView)) {
            mFooterViews.add(newView);
        }
        notifyDataSetChanged();
    }

    boolean hasFooterView(View view) {
        return mFooterViews.contains(view);
    }

    /** The first footer view, or null when there is none. */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public ArrayList<View> getHeaderViews() {
        return mHeaderViews;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isRefreshHeader(int position) {
        return position == 0;
    }

    public boolean isHeader(int position) {
        return position >= 1 && position < mHeaderViews.size() + 1;
    }

    public boolean isFooter(int position) {
        return position >= mHeaderViews.size() + 1 + mInnerAdapter.getItemCount() && position < getItemCount();
    }

    /**
     * With isCallback true, converts a row position of this wrapper into the wrapped adapter's
     * index (refresh header and headers taken off); -1 when the row is not one of the wrapped
     * items. With isCallback false, converts a wrapped index into this wrapper's row position.
     */
    public int getAdapterPosition(boolean isCallback, int position) {
        int headers = mHeaderViews.size() + 1;
        if (isCallback) {
            int inner = position - headers;
            if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
                return inner;
            }
            return -1;
        }
        return position + headers;
    }

    @Override
    public int getItemCount() {
        return 1 + mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) {
            return TYPE_REFRESH_HEADER;
        }
        int headers = mHeaderViews.size() + 1;
        if (position < headers) {
            return fixedType(mHeaderViews.get(position - 1));
        }
        int inner = position - headers;
        if (inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        return fixedType(mFooterViews.get(inner - mInnerAdapter.getItemCount()));
    }

    private int fixedType(View view) {
        Integer type = mFixedTypes.get(view);
        if (type == null) {
            type = TYPE_FIXED_BASE + mFixedTypes.size();
            mFixedTypes.put(view, type);
            mFixedViewsByType.put(type, view);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            View refreshHeader = new View(parent.getContext());
            refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new FixedViewHolder(refreshHeader);
        }
        View fixed = mFixedViewsByType.get(viewType);
        if (fixed != null) {
            return new FixedViewHolder(prepare(fixed));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /** A fixed view can sit in one holder at a time: it is taken out of an earlier parent first. */
    private static View prepare(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    private void bind(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        int inner = position - mHeaderViews.size() - 1;
        if (inner < 0 || inner >= mInnerAdapter.getItemCount()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, inner,
                payloads == null ? Collections.emptyList() : payloads);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = getAdapterPosition(true, holder.getAdapterPosition());
                    if (clicked != -1 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, clicked);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Holder of a header or footer view; each fixed view has a view type of its own. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
