/*
 * Lists recorded sentences for review. Each row shows the English and Chinese titles and zero to
 * three fish icons for its score, and tapping anywhere on the row passes that row's RecordItem to
 * the ItemClickListener given at construction. Unlike RecordAdapter, the fish come straight from
 * the score without checking whether the item is recorded.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.study.RecordItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class ReviewRecordAdapter extends CommonAdapter<RecordItem> {

    /**
     * May be null; the click handler checks it before each call, so with no listener the rows
     * ignore taps.
     */
    ItemClickListener mListener;

    public ReviewRecordAdapter(Context context, int layoutId, List<RecordItem> datas, ItemClickListener listener) {
        super(context, layoutId, datas);
        this.mListener = listener;
    }

    @Override
    protected void convert(final ViewHolder holder, final RecordItem item, final int position) {
        ImageView ivFish1 = holder.getView(R.id.iv_fish1);
        ImageView ivFish2 = holder.getView(R.id.iv_fish2);
        ImageView ivFish3 = holder.getView(R.id.iv_fish3);
        TextView tvEn = holder.getView(R.id.tv_en);
        TextView tvCn = holder.getView(R.id.tv_cn);

        showFish(item.getAudio_score_num(), ivFish1, ivFish2, ivFish3);
        tvEn.setText(item.getEnglish_title());
        tvCn.setText(item.getChinese_title());
        // A new listener is set on every bind and captures this item, so a recycled row always
        // reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Score N makes the first N fish visible; for example, 1 shows only fish 1. Values outside 0
     * to 3 leave the visibility as it was.
     */
    private void showFish(int scoreFish, ImageView ivFish1, ImageView ivFish2, ImageView ivFish3) {
        switch (scoreFish) {
            case 0:
                ivFish1.setVisibility(View.INVISIBLE);
                ivFish2.setVisibility(View.INVISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.INVISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.VISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.VISIBLE);
                ivFish3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Receives the bound RecordItem itself rather than its position.
     */
    public interface ItemClickListener {
        void onItemClick(RecordItem item);
    }
}
