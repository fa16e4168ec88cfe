package com.zalverio.store.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverio.store.R;

import java.util.ArrayList;

/**
 * Cells of the mine-tab tool grid (ToolbarAdapter row 0): one icon and one label per position.
 * names and icons are parallel by index and are the lists ToolbarAdapter owns, so removing or
 * re-adding "团购" there shows on the next bind. The item is the label, which is what the grid's
 * click handler dispatches on.
 */
public class StoreAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mNames;
    private ArrayList<Integer> mIcons;

    public StoreAdapter(Context context, ArrayList<String> names, ArrayList<Integer> icons) {
        this.mContext = context;
        this.mNames = names;
        this.mIcons = icons;
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.size();
    }

    @Override
    public String getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_tool_grid, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_tool_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_tool_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mNames.get(position));
        // An icon list shorter than the names leaves the cell without an image.
        if (mIcons != null && position < mIcons.size()) {
            holder.iv_icon.setImageResource(mIcons.get(position));
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
