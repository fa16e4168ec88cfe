/*
 * Backs a sectioned country-code list in which rows whose code is 0 are headers showing an index,
 * and other rows show a name and a +code. mListSectionPos holds the header row positions and is
 * used to disable those rows and to compute pinned-header state. On each scroll, onScroll passes
 * the first visible row to PinnedHeaderListView.configureHeaderView. getPinnedHeaderState and
 * configurePinnedHeader recompute the row's section from its index and store it in
 * mCurrentSectionPosition. Filtering is delegated to a ListFilter created on the owning
 * CountryActivity.
 */
package com.zalverio.store.widget.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.CountryActivity;

import java.util.ArrayList;
import java.util.Locale;

public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener,IPinnedHeader,Filterable {

    int mCurrentSectionPosition	=	0;
    int mNextSectionPosition	=	0;
    Context mContext;
    ArrayList<CountryCode> mListItems;
    /**
     * Positions of header rows. These must match the rows whose code is 0, because isEnabled and
     * the pinned-header logic read this list while view types read the code.
     */
    ArrayList<Integer> mListSectionPos;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_MAX_COUNT = 2;

    public PinnedHeaderAdapter(Context mContext, ArrayList<CountryCode> mListItems, ArrayList<Integer> mListSectionPos) {
        this.mContext = mContext;
        this.mListItems = mListItems;
        this.mListSectionPos = mListSectionPos;
    }
    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (mListSectionPos.contains(position)) {
            return false;
        }
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A code of 0 marks a header row, which is inflated from the header layout and shows only
        // its index.
        return mListItems.get(position).getCode() == 0? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public Object getItem(int pos) {
        return mListItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return mListItems.get(pos).hashCode();
    }

    public class ViewHolder {
        public TextView tv_val;
        public TextView tv_code;
        public TextView tv_header;
        public ViewHolder(View v) {
            tv_val = (TextView) v.findViewById(R.id.tv_val);
            tv_code = (TextView) v.findViewById(R.id.tv_number);
            tv_header = (TextView) v.findViewById(R.id.tv_header);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view keeps its holder from the tag; with two view types the list hands back a
        // view of the same type, so the holder's fields match the layout.
        if (view == null) {
            // Holder 对象用来保存界面控件元素
            int type = getItemViewType(position);
            switch (type){
                case TYPE_ITEM:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_act_country_item, null); //获取项目视图
                    break;
                case TYPE_SECTION:
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_act_country_header, null);
                    break;
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // 此时，holder 中界面的各个控件已经初始化完毕，可以显示界面
        CountryCode item = (mListItems.get(position));
        if (item.getCode() == 0) {
            holder.tv_header.setText(mListItems.get(position).getIndex());
        } else {
            holder.tv_val.setText(mListItems.get(position).getVal());
            if (getItemViewType(position) == TYPE_ITEM) {
                holder.tv_code.setText("+" + String.valueOf(mListItems.get(position).getCode()));
            }
        }
        return view;
    }

    /**
     * Example with headers at [0, 5, 9]: position 4 gives section 0 and next 5, and since 4 == 5 -
     * 1 the result is PUSHED_UP. Position 6 gives VISIBLE, and position 5 is a header, so it gives
     * GONE. In the last section the next position equals the current one, so rows there stay
     * VISIBLE.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0 || mListSectionPos.indexOf(position) != -1) {
            return PINNED_HEADER_GONE;
        }
        mCurrentSectionPosition = getCurrentSectionPosition(position);
        mNextSectionPosition = getNextSectionPosition(mCurrentSectionPosition);

        if(mNextSectionPosition != -1 && position == mNextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else  {
            return PINNED_HEADER_VISIBLE;
        }
    }

    /**
     * Finds the first row whose index equals this row's index upper-cased in the default locale,
     * and returns -1 when no row matches exactly.
     */
    public int getCurrentSectionPosition(int position) {
        String listChar = mListItems.get(position).getIndex().toUpperCase(Locale.getDefault());
        return indexOf(listChar);
    }

    private int indexOf(String index) {
        for (int i=0; i<mListItems.size(); i++) {
            CountryCode item = mListItems.get(i);
            if (item.getIndex().equals(index)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * If the position is not in the list, indexOf yields -1 and the first header is returned; for
     * the last header its own position is returned.
     */
    public int getNextSectionPosition(int currentSectionPosition) {
        int index = mListSectionPos.indexOf(currentSectionPosition);
        if(index + 1 < mListSectionPos.size()) {
            return mListSectionPos.get(index + 1);
        } else {
            return mListSectionPos.get(index);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        TextView lSectionHeader = (TextView)header;
        // The pinned text uses getVal of the section row, while header rows in the list show
        // getIndex.
        mCurrentSectionPosition = getCurrentSectionPosition(position);

        lSectionHeader.setText(mListItems.get(mCurrentSectionPosition).getVal());

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible row; other list views ignore
        // scrolling.
        if(view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView)view).configureHeaderView(firstVisibleItem);
        }

    }

    @Override
    public Filter getFilter() {
        // mContext must be a CountryActivity or the cast throws; ListFilter is an inner class
        // bound to that activity instance.
        return ((CountryActivity)mContext).new ListFilter();
    }
    public void notifySetDataChanged(){
        super.notifyDataSetChanged();
    }
}
