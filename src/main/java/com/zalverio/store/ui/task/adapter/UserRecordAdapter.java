/*
 * Binds each UserCreditScholarshipRecord into an item_user_record row showing its title, day and
 * formatted number. A top spacer appears only on the row whose position equals headOffset. The
 * owner should call setHeadOffset with its header view count so that this position moves past the
 * headers.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.UserCreditScholarshipRecord;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class UserRecordAdapter extends CommonAdapter<UserCreditScholarshipRecord> {

    /**
     * The default of 1 is the same as calling setHeadOffset(0).
     */
    private int headOffset = 1;

    public UserRecordAdapter(Context context, List<UserCreditScholarshipRecord> datas) {
        super(context, R.layout.item_user_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserCreditScholarshipRecord item, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_day = holder.getView(R.id.tv_day);
        TextView tv_score = holder.getView(R.id.tv_score);
        View v_under_line = holder.getView(R.id.v_under_line);
        View v_title_space = holder.getView(R.id.v_title_space);
        // Rows are recycled, so the spacer has to be turned off explicitly on every row except the
        // matching one.
        if (position == headOffset) {
            v_title_space.setVisibility(View.VISIBLE);
        } else {
            v_title_space.setVisibility(View.GONE);
        }
        // The underline is set visible on every bind, so a reused row always shows it.
        v_under_line.setVisibility(View.VISIBLE);

        String title = item.title;
        String day = item.day;
        String number_format = item.number_format;

        tv_title.setText(title);
        tv_day.setText(day);
        tv_score.setText(number_format);
    }

    public void setHeadOffset(int headerViewsCount) {
        // One is added to the header count; for example, 2 header views put the spacer on position
        // 3.
        headOffset = headerViewsCount + 1;
    }
}
