/*
 * Lists students for a course consultant in one of two modes, chosen by the public type field,
 * which should be set before the list binds. Mode 1 shows the formal-course rate block with the
 * headmaster name and colored check-in and completion rates. Any other mode shows order time,
 * check-in days and rate, and whether the student has converted to formal courses, with a nested
 * InnerAdapter listing those courses. Both modes end by setting avatar, name and the contact line.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class RFCConsultantCourseDetailAdapter extends CommonAdapter<CollegeStudent> {
    public int type = 1; // 1 正式课报名  2 体验课报名

    /**
     * Two span instances are needed because mode 2 attaches both to the same builder. Setting one
     * span object twice on a Spannable moves it instead of adding a second range.
     */
    private final ForegroundColorSpan foregroundColorSpan;
    private final ForegroundColorSpan foregroundColorSpan2;
    /**
     * The red color is also kept as an int, to tint the not-converted label.
     */
    private int origin;

    public RFCConsultantCourseDetailAdapter(Context context, List<CollegeStudent> datas) {
        super(context, R.layout.item_act_college_detail, datas);
        origin = mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40);
        foregroundColorSpan = new ForegroundColorSpan(origin);
        foregroundColorSpan2 = new ForegroundColorSpan(origin);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeStudent collegeStudent, int position) {
        String avatar = collegeStudent.avatar;
        String user_name = collegeStudent.user_name;
        String baby_age = collegeStudent.baby_age;
        String baby_name = collegeStudent.baby_name;
        String wechat = collegeStudent.wechat;

        // Mode 1 shows the baby name, the age in parentheses and the WeChat id; mode 2 replaces
        // this further down with the WeChat id alone.
        String we = baby_name + "(" + baby_age + ")   " + wechat;

        // 参考 item_act_college_detail

        // 正式课
        View rl_of = holder.getView(R.id.rl_of);

        View rl_exp = holder.getView(R.id.rl_exp);

        View rl_of_rate = holder.getView(R.id.rl_of_rate);

        RecyclerView rv_of = holder.getView(R.id.rv_of);

        // Each branch sets the visibility of the sections explicitly, since a recycled row may
        // have been bound in the other mode.
        if (type == 1) {
            rl_exp.setVisibility(View.GONE);
            rl_of.setVisibility(View.GONE);
            rl_of_rate.setVisibility(View.VISIBLE);

            TextView tv_exp_rate = holder.getView(R.id.tv_exp_rate);

            tv_exp_rate.setVisibility(View.GONE);
            rv_of.setVisibility(View.GONE);
            TextView tv_card = holder.getView(R.id.tv_card);
            TextView tv_course = holder.getView(R.id.tv_course);
            TextView tv_status = holder.getView(R.id.tv_status);

            String headmaster_name = collegeStudent.headmaster_name;

            // An empty or null headmaster name clears the label, so a recycled row doesn't keep an
            // earlier name.
            if (!TextUtils.isEmpty(headmaster_name)) {
                tv_status.setText("班主任: " + headmaster_name);
            } else {
                tv_status.setText("");
            }

            String clock_rate = collegeStudent.clock_rate + "%";
            String progress_rate = collegeStudent.progress + "%";

            String clock = "打卡率 " + clock_rate;
            String progress = "完课率  " + progress_rate;

            SpannableString clockString = new SpannableString(clock);
            SpannableString progressString = new SpannableString(progress);

            // Index 4 is just past the three-character label and a space. For example, clock_rate
            // "85" gives "打卡率 85%" of length 7, so only "85%" is tinted.
            clockString.setSpan(foregroundColorSpan, 4, clock.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressString.setSpan(foregroundColorSpan2, 4, progress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_card.setText(clockString);
            tv_course.setText(progressString);

        } else {
            TextView tv_status = holder.getView(R.id.tv_status);
            TextView tv_exp_rate = holder.getView(R.id.tv_exp_rate);

            rl_of_rate.setVisibility(View.GONE);
            we = wechat + "";

            rl_exp.setVisibility(View.VISIBLE);

            TextView tv_exp_date = holder.getView(R.id.tv_exp_date);
            tv_exp_date.setText("下单时间：" + collegeStudent.order_time);

            String clock_days = collegeStudent.clock_days + "天";
            String clock_rate = collegeStudent.clock_rate + "%";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("已打卡 ");
            spannableStringBuilder.append(clock_days);
            spannableStringBuilder.append("  打卡率 ");
            spannableStringBuilder.append(clock_rate);

            // The offsets follow the appended pieces: "已打卡 " is 4 chars and "  打卡率 " is 6.
            // Example: clock_days "3" gives "3天" at 4..6, and clock_rate "50" gives "50%" at
            // 12..15.
            int start1 = 4;
            int end1 = start1 + clock_days.length();

            int start2 = end1 + 6;
            int end2 = start2 + clock_rate.length();

            spannableStringBuilder.setSpan(foregroundColorSpan, start1, end1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(foregroundColorSpan2, start2, end2, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_exp_rate.setText(spannableStringBuilder);

            ArrayList<CollegeStudent.CoursesProgress> courses_normal = collegeStudent.course_normal;
            // 判断是否有正式课
            if (courses_normal != null && !courses_normal.isEmpty()) {
                rl_of.setVisibility(View.VISIBLE);
                rv_of.setVisibility(View.VISIBLE);

                tv_status.setText("已转化");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_gray_aaaaaa));

                // A new inner adapter and a new vertical layout manager are built on every bind of
                // this row.
                InnerAdapter innerAdapter = new InnerAdapter(mContext, courses_normal);
                rv_of.setLayoutManager(new LinearLayoutManager(mContext));
                rv_of.setAdapter(innerAdapter);

            } else {
                rl_of.setVisibility(View.GONE);
                rv_of.setVisibility(View.GONE);
                tv_status.setText("未转化");
                tv_status.setTextColor(origin);
            }
        }
        // These run in both modes, after the branch may have changed we.
        holder.setImageUrl(R.id.iv_cover, avatar);
        holder.setText(R.id.tv_name, user_name);
        holder.setText(R.id.tv_wechat, we);
    }

    /**
     * Each row shows one formal course's order time, and its course name followed by the period;
     * e.g. periodical "3" becomes 第 + numberArab2CN(3) + 期.
     */
    public class InnerAdapter extends CommonAdapter<CollegeStudent.CoursesProgress> {

        public InnerAdapter(Context context, List<CollegeStudent.CoursesProgress> datas) {
            super(context, R.layout.item_official_convert, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CollegeStudent.CoursesProgress coursesProgress, int position) {
            // item_official_convert

            TextView tv_of_rate = holder.getView(R.id.tv_of_rate);
            TextView tv_of_date = holder.getView(R.id.tv_of_date);

            String order_time = coursesProgress.order_time;
            String course_name = coursesProgress.course_name;
            String periodical = "第" + NumberFormatterUtils.numberArab2CN(NumberFormatterUtils
                    .parseInt
                            (coursesProgress.periodical
                            )) + "期";

            tv_of_date.setText("下单时间：" + order_time);
            tv_of_rate.setText(course_name + periodical);

        }
    }
}
