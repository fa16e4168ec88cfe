/*
 * Shows babies in a horizontal strip, marking the one whose id matches getCurrentBabyId(), and
 * ends the strip with an extra add item. notifyDataSetChanged(List) replaces the data, records the
 * index of the selected current baby, and appends a placeholder Baby with id -1. convert draws
 * that placeholder as the write icon instead of an avatar and name. Clicks on an avatar, a name or
 * the write icon go to OnBabyItemClickListener: the last position counts as an add click and every
 * other position as a baby click.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.widget.CircleImageView;

import java.util.List;

/**
 * @description 宝贝横向列表的RecyclerAdapter
 */
public class BabyHorizontalRecyclerAdapter extends CommonAdapter<Baby> {

    public static final String NOT_CURRENT_BABY = "0";

    public static final String IS_CURRENT_BABY = "1";
    /**
     * 当前选中的index
     */
    private int mCurrentSelectedIndex;
    /**
     * 上次选中的index
     */
    private int mLastSelectedIndex = mCurrentSelectedIndex;
    private OnBabyItemClickListener mBabyOnItemClickListener;

    public BabyHorizontalRecyclerAdapter(Context context, OnBabyItemClickListener babyOnItemClickListener, List<Baby> datas) {
        super(context, R.layout.item_view_baby_horizontal, datas);
        this.mBabyOnItemClickListener = babyOnItemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, final Baby baby, final int position) {
        final ImageView iv_selected = holder.getView(R.id.iv_selected);
        final CircleImageView riv_icon = holder.getView(R.id.riv_icon);
        final TextView tv_name = holder.getView(R.id.tv_name);
        final View iv_write = holder.getView(R.id.iv_write);

        // Reads the position from the holder at click time, so it stays correct if items have
        // moved since binding. The last index counts as the add item: with two babies plus the
        // placeholder, a click at index 2 calls onAddItemClick and clicks at 0 or 1 call
        // onBabyItemClick. The indices are updated even when no listener is set.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = holder.getAdapterPosition();
                if (mBabyOnItemClickListener == null) {
                    return;
                }
                if (mCurrentSelectedIndex == mDatas.size() - 1) {
                    mBabyOnItemClickListener.onAddItemClick(v, mCurrentSelectedIndex);
                } else {
                    mBabyOnItemClickListener.onBabyItemClick(v, mCurrentSelectedIndex);
                }
            }
        };
        riv_icon.setOnClickListener(onClickListener);
        tv_name.setOnClickListener(onClickListener);
        // The placeholder look is used only when the item is both last and has id -1. The name is
        // cleared, and the write icon takes the click listener because the avatar is hidden.
        if (position == mDatas.size() - 1 && -1 == baby.getBaby_id()) {
            iv_selected.setVisibility(View.GONE);
            riv_icon.setVisibility(View.GONE);
            iv_write.setVisibility(View.VISIBLE);
            iv_write.setOnClickListener(onClickListener);
            tv_name.setText("");
        } else {
            ImageLoadUtils.loadImage(baby.getAvatar(), riv_icon);
            // The selection mark follows getCurrentBabyId(), not mCurrentSelectedIndex. INVISIBLE
            // keeps the mark's space in the layout.
            iv_selected.setVisibility(mDatas.get(position).getBaby_id() == ZalveRioApplication.getCurrentBabyId() ? View.VISIBLE : View.INVISIBLE);
            riv_icon.setVisibility(View.VISIBLE);
            iv_write.setVisibility(View.GONE);
            tv_name.setText(baby.getName());
        }
    }

    /**
     * 重新设置数据集，清空后重新添加，记录当前选中的宝贝并在末尾追加添加项
     */
    public void notifyDataSetChanged(List<Baby> listData) {
        // A null listData leaves a list that holds only the appended add item.
        this.mDatas.clear();
        if (listData != null) {
            this.mDatas.addAll(listData);
        }
        sortListData();
    }

    /**
     * Order is left unchanged. The method finds the first baby with is_selected 1 whose id equals
     * the current baby id and stores its index, then appends the placeholder and refreshes. If no
     * baby matches, both indices keep their previous values.
     */
    private void sortListData() {
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            Baby baby = mDatas.get(i);
            if(baby.getIs_selected() == 1 && baby.getBaby_id() == ZalveRioApplication.getCurrentBabyId()){
                mLastSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = i;
                break;
            }
        }
        // Must stay last, because convert and the click listener both treat the final index as the
        // add item.
        Baby baby = new Baby();
        baby.setBaby_id(-1);
        mDatas.add(baby);
        notifyDataSetChanged();
    }

    public interface OnBabyItemClickListener {
        /**
         * 点击了宝贝列表中的宝贝
         */
        void onBabyItemClick(View v, int position);

        /**
         * 点击了末尾的添加项
         */
        void onAddItemClick(View v, int position);
    }
}
