/*
 * Draws the header row for TopTitleItem elements. It inflates item_study_top_title and writes the
 * item's part-count and study-time strings into two text views.
 */
package com.zalverio.store.ui.study.adapter.item.top_title;

import android.widget.TextView;

import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class TopTitleDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_top_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TopTitleItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof TopTitleItem) {
            TopTitleItem item = (TopTitleItem) object;
            TextView tvPartCount = (TextView) holder.getView(R.id.tv_part_count);
            TextView tvStudyTime = (TextView) holder.getView(R.id.tv_study_time);
            // Both fields are Strings, so setText takes the CharSequence overload; an int passed
            // here would be read as a string resource id instead.
            tvPartCount.setText(item.partCount);
            tvStudyTime.setText(item.studyTime);
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {
    }
}
