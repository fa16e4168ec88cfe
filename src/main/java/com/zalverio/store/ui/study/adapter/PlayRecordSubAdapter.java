/*
 * Binds one row per play-record entry, showing its title and subtitle with two tap targets.
 * Tapping the record label opens RecordActivity with the entry id as "courseId". Tapping the
 * review label opens ReviewRecordActivity, also passing "isFromPlayRecord" true, but only when
 * getIs_record() is 1. The same flag picks the review label's top icon, so an entry without a
 * recording shows a different icon and tapping it does nothing.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.study.PlayRecordItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.study.RecordActivity;
import com.zalverio.store.ui.study.ReviewRecordActivity;

import java.util.List;

public class PlayRecordSubAdapter extends CommonAdapter<PlayRecordItem.ItemsBean> {

    public PlayRecordSubAdapter(Context context, int layoutId, List<PlayRecordItem.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PlayRecordItem.ItemsBean itemsBean, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvRecord = holder.getView(R.id.tv_record);
        TextView tvReviewRecord = holder.getView(R.id.tv_review_record);

        tvTitle.setText(itemsBean.getTitle());
        tvType.setText(itemsBean.getSub_title());

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentGoRecord = new Intent(mContext, RecordActivity.class);
                intentGoRecord.putExtra("courseId", itemsBean.getId());
                mContext.startActivity(intentGoRecord);
            }
        });

        tvReviewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read when the user taps, not when the row is bound, so the check
                // uses whatever value the bean holds at that moment.
                if (itemsBean.getIs_record() == 1) {
                    Intent intent = new Intent(mContext, ReviewRecordActivity.class);
                    intent.putExtra("courseId", itemsBean.getId());
                    intent.putExtra("isFromPlayRecord", true);
                    mContext.startActivity(intent);
                }
            }
        });

        if (itemsBean.getIs_record() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_record_review);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; passing it as the second argument puts the icon above the label
            // text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReviewRecord.setCompoundDrawables(null, drawable, null, null);

        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_record_review_null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReviewRecord.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
