/*
 * Draws a vertical timeline of cooperation history entries, each with a date, description and
 * goods image. Line segments on the left join the rows, and the top segment of the first row and
 * the bottom segment of the last row are hidden.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegePublisher;
import com.base.basesdk.module.adapter.listview.CommonAdapter;
import com.base.basesdk.module.adapter.listview.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class PublishHistoryAdapter extends CommonAdapter<CollegePublisher.CooperationHistory> {
    public PublishHistoryAdapter(Context context, List<CollegePublisher.CooperationHistory> datas) {
        super(context, datas, R.layout.promoter_item_publish_history);
    }

    @Override
    public void convert(ViewHolder viewHolder, CollegePublisher.CooperationHistory item, int position) {
        TextView tvDate = viewHolder.getTextView(R.id.tv_date);
        TextView tvContent = viewHolder.getTextView(R.id.tv_content);
        ImageView ivContent = viewHolder.getImageView(R.id.iv_content);

        tvDate.setText(item.date);
        tvContent.setText(item.cooperation_desc);
        ImageLoadUtils.loadImage(item.goods_img, ivContent);

        View leftLineTop = viewHolder.getView(R.id.v_left_line_top);
        View leftLineMid = viewHolder.getView(R.id.v_left_line_mid);
        View leftLineBottom = viewHolder.getView(R.id.v_left_line_bottom);

        // Both segments are made visible first because rows are recycled. Without this reset, a
        // view that once held the first or last entry would keep a hidden segment in a middle row.
        leftLineTop.setVisibility(View.VISIBLE);
        leftLineBottom.setVisibility(View.VISIBLE);

        // With a single entry, position 0 is also getCount() - 1, so both segments are hidden. The
        // middle segment is never changed here.
        if (position == 0) {
            leftLineTop.setVisibility(View.INVISIBLE);
        }
        if (position == getCount() - 1) {
            leftLineBottom.setVisibility(View.INVISIBLE);
        }
    }
}
