/*
 * Shows feedback picture thumbnails from local file paths and reports taps by adapter position to
 * a FeedBackAdapterListener. The item layout is supplied by the caller, and it must contain the
 * thumbnail view and the delete frame.
 */
package com.zalverio.store.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class FeedBackAdapter extends CommonAdapter<String> {


    /**
     * Read when a tap happens, without a null check, so it must be set before items are clicked.
     */
    FeedBackAdapterListener mFeedBackAdapterListener;

    public FeedBackAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, String item, final int position) {
        ImageView imageView = viewHolder.getImageView(R.id.img_item_mine_act_fed);
        ImageLoadUtils.loadImage("file://" + item, imageView);

        viewHolder.setOnClickListener(R.id.fl_selector_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position given at bind time, which callers use to index their own
                // list.
                mFeedBackAdapterListener.onDeletePic(position);
            }
        });
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFeedBackAdapterListener.onItemClick(position);
            }
        });
    }

    public FeedBackAdapterListener getFeedBackAdapterListener() {
        return mFeedBackAdapterListener;
    }

    public void setFeedBackAdapterListener(FeedBackAdapterListener feedBackAdapterListener) {
        mFeedBackAdapterListener = feedBackAdapterListener;
    }

    public interface FeedBackAdapterListener {

        void onDeletePic(int position);

        void onItemClick(int position);
    }
}
