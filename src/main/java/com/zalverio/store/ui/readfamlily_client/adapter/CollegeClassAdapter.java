/*
 * Binds the user's courses to cards showing the cover, course name, baby name, total check-in
 * days, learning progress and today's status. Each field is copied straight from a
 * CollegeClassInfoResponse.Data. The only choices the adapter makes are the status icon and text,
 * and whether the divider line shows. The three status drawables are loaded once in the
 * constructor and reused for every row.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeClassInfoResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

/**
 * 我的课程adapter
 */
public class CollegeClassAdapter extends CommonAdapter<CollegeClassInfoResponse.Data> {

    private final Drawable drawable;
    private final Drawable drawableNoCourse;
    private final Drawable drawableDisable;


    public CollegeClassAdapter(Context context, List<CollegeClassInfoResponse.Data> datas) {
        super(context, R.layout.college_item_class, datas);
        drawable = context.getResources().getDrawable(R.mipmap.college_class_indicator);
        drawableDisable = context.getResources().getDrawable(R.mipmap.college_class_indicator_diable);
        drawableNoCourse = context.getResources().getDrawable(R.mipmap.college_class_indicator_no_course);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeClassInfoResponse.Data data, int position) {
        holder.setImageUrl(R.id.iv_cover, data.avatar);
        // Html.fromHtml turns the font tag into a colour span, so only the day count is
        // highlighted. For example, card_day 12 renders as 累计打卡12天 with 12 in that colour.
        String dayContent = "累计打卡<font color=\"#FF5F53\">" + data.card_day + "</font>天";
        TextView tv_day = holder.getView(R.id.tv_day);
        tv_day.setText(Html.fromHtml(dayContent));
        holder.setText(R.id.tv_name, data.name);
        holder.setText(R.id.tv_baby, data.baby_name);
        holder.setText(R.id.tv_progress, data.learned_course_count + "/" + data.total_course_count);
        ProgressBar progress = holder.getView(R.id.pb_progress);
        // The max is set before the progress, because setting the progress first could clamp it to
        // the old max. For example, 3 of 10 courses fills 30 percent of the bar and the label
        // reads 3/10.
        progress.setMax(data.total_course_count);
        progress.setProgress(data.learned_course_count);
        TextView status = holder.getView(R.id.tv_indicator);
        // Status 1 and 0 are matched exactly; every other value, negative ones included, falls to
        // the no-course branch.
        if (data.status == 1) {//完成
            status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            status.setText("已完成");
        } else if (data.status == 0) {//未完成
            status.setCompoundDrawablesWithIntrinsicBounds(drawableDisable, null, null, null);
            status.setText("未完成");
        } else {//无课程
            status.setCompoundDrawablesWithIntrinsicBounds(drawableNoCourse, null, null, null);
            status.setText("今日无课程");
        }
        View v_line = holder.getView(R.id.v_line);
        // Only the row at position 1 shows the divider; every other row, including position 0,
        // hides it.
        if (position == 1) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
    }
}
