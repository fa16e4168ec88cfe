/*
 * Supplies the cells of an image picker grid. Position 0 is always a camera tile that calls the
 * take-photos listener, and every later position shows the local image at that path with a check
 * overlay. Taps never change the selection here: they only report the position to
 * CheckOnclickListener, and the owner pushes the new selection back through setSelectedIds, which
 * redraws the grid. Cell views are recycled, each holding its ViewHolder as its tag.
 */
package com.zalverio.store.ui.pic.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalverio.store.R;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicSelectorAdapter extends BaseAdapter {
    Context mContext;
    List<String> mListData;
    boolean mCanSelectMulti;
    /**
     * Starts empty, so no cell is marked until setSelectedIds replaces this list.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();
    private CheckOnclickListener mListener;
    Integer fromFeedBack;
    private TakePhotosOnclickListener mTakeListener;

    public PicSelectorAdapter(Context context, List<String> listData, boolean canSelectMulti, Integer fromFeedBack, CheckOnclickListener listener, TakePhotosOnclickListener takeListener) {
        mContext = context;
        mListData = listData;
        mCanSelectMulti = canSelectMulti;
        this.fromFeedBack = fromFeedBack;
        this.mTakeListener = takeListener;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {
        // Read before the position check, so the list must also hold an entry at index 0 even
        // though the camera tile never shows that path.
        String path = mListData.get(pos);
        ViewHolder holder = null;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_act_pic_selector2, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Every visibility is set again in each branch because a recycled view may last have been
        // bound as the other kind of cell.
        if (pos != 0) {
            holder.ll_camera.setVisibility(View.GONE);
            holder.siv.setVisibility(View.VISIBLE);
            // The two branches differ only in whether the overlay is visible; single-select still
            // sets its selected state and reports taps the same way.
            if (mCanSelectMulti) {
                holder.fl_check.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(path)) {//已选择
                    holder.fl_check.setSelected(true);
                } else {
                    holder.fl_check.setSelected(false);
                }
                // A fresh listener on each bind captures the current pos, so a recycled view
                // reports its new position and not the one it first had.
                holder.siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCheck(pos);
                    }
                });
            } else {// 单选的情况
                holder.fl_check.setVisibility(View.GONE);
                if (mSelectedImages.contains(path)) {//已选择
                    holder.fl_check.setSelected(true);
                } else {
                    holder.fl_check.setSelected(false);
                }
                holder.siv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCheck(pos);
                    }
                });

            }
            ImageLoader.getInstance().displayImage("file://" + path, holder.siv, OptionsUtil.ic_unloaded_white);
        } else {
            holder.fl_check.setVisibility(View.GONE);
            holder.ll_camera.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image view's space in the layout while the
            // camera content is shown.
            holder.siv.setVisibility(View.INVISIBLE);
            holder.img_photo.setImageResource(R.drawable.promoter_camera);
            holder.ll_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTakeListener.onTakePhotos();
                }
            });
        }
        return v;
    }


    /**
     * Keeps the caller's list by reference rather than copying it, and redraws every visible cell
     * so their check states match it.
     */
    public void setSelectedIds(ArrayList<String> ids) {
        mSelectedImages = ids;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        SquareImageView siv;
        FrameLayout fl_check;
        LinearLayout ll_camera;
        android.widget.ImageView img_photo;

        public ViewHolder(View v) {
            siv = (SquareImageView) v.findViewById(R.id.siv_item_act_pic_selector);
            fl_check = (FrameLayout) v.findViewById(R.id.fl_item_act_pic_selector_check);
            ll_camera = (LinearLayout) v.findViewById(R.id.ll_item_pic_selector);
            img_photo = (ImageView) v.findViewById(R.id.img_pic_selector);
        }

        void convert(boolean checkable) {
            fl_check.setSelected(checkable);
        }
    }

    /**
     * The position given is the adapter position, which is also the index into the path list,
     * because index 0 holds the camera entry.
     */
    interface CheckOnclickListener {
        void onCheck(int position);
    }

    interface TakePhotosOnclickListener {
        void onTakePhotos();
    }


}
