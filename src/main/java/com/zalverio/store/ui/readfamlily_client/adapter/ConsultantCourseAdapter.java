/*
 * Lists courses with their issue number, validity window, recruited-student count and recruitment
 * status. Colors for the status text are resolved once in the constructor and reused by every
 * bind. Only rows with course_status 1 show the confirm button. Its click opens RFPostersActivity
 * with the course, content-type and issue ids as integer extras. The other statuses hide the
 * button.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.RFPostersActivity;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class ConsultantCourseAdapter extends CommonAdapter<CollegeStatistic> {
    private final int green;
    private final int gray;

    public ConsultantCourseAdapter(Context context, List<CollegeStatistic> mDatas) {
        super(context, R.layout.item_college_course_list, mDatas);
        green = mContext.getResources().getColor(R.color.bg_green_6CDA8C);
        gray = mContext.getResources().getColor(R.color.color_gray_aaaaaa);
    }

    @Override
    public void convert(ViewHolder viewHolder, final CollegeStatistic item, int position) {
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_v_time = viewHolder.getView(R.id.tv_v_time);
        TextView tv_start_time = viewHolder.getView(R.id.tv_start_time);
        TextView tv_status = viewHolder.getView(R.id.tv_status);
        View btn_confirm = viewHolder.getView(R.id.btn_confirm);

        String periodical = item.periodical;
        // The periodical string is parsed to an int and passed to NumberFormatterUtils, and the
        // result is placed between "第" and "期". The title therefore reads course name, a space,
        // then the issue label.
        String cn = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(periodical));
        String real_name = item.course_name + " 第" + cn + "期";
        tv_title.setText(real_name);
        tv_v_time.setText("有效期：" + item.on_shelf_time + " - " + item.off_shelf_time);
        // Html.fromHtml renders the count inside a font tag so only the number is red. For
        // example, students 12 shows 已招募：12人 with 12 colored #ED2B40.
        String content = "已招募：<font color=\"#ED2B40\">" + item.students + "</font>人";
        tv_start_time.setText(Html.fromHtml(content));
        int course_status = item.course_status;
        if (course_status == 0) {
            btn_confirm.setVisibility(View.GONE);
            tv_status.setText("未开始");
            tv_status.setTextColor(gray);
        } else if (course_status == 1) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, RFPostersActivity.class);

                    // course_id, course_type and periodical_id must be decimal integer strings.
                    // Integer.parseInt throws NumberFormatException on anything else, including
                    // null, and that happens at click time rather than during binding.
                    bundle.putInt("it_course_id", Integer.parseInt(item.course_id));
                    bundle.putInt("it_content_type", Integer.parseInt(item.course_type));
                    bundle.putInt("it_periodical_id", Integer.parseInt(item.periodical_id));//第n期id
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            tv_status.setText("正在招募");
            tv_status.setTextColor(green);
        } else {
            btn_confirm.setVisibility(View.GONE);
            tv_status.setText("已结束");
            tv_status.setTextColor(gray);
        }
    }


}
