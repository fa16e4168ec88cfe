/*
 * Binds each student row with avatar, name, WeChat id, a course-type tag and up to two nested
 * progress lists, one for trial courses and one for normal courses. The tag and the sections shown
 * depend on whether the student has any normal courses. Each nested list gets its own
 * InnerAdapter, which turns one progress record into an age-group title and a percentage. Tag
 * drawables and colors are loaded once in the constructor and reused for every row.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NoScrollVerticalLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollegeStudentCategoryAdapter extends CommonAdapter<CollegeStudent> {
    /**
     * Outline backgrounds and text colors for the two tag styles, resolved from resources once in
     * the constructor.
     */
    private final Drawable outLineDrawable;
    private final Drawable outLineColor;
    private final int orginColor;
    private final int greenColor;

    public CollegeStudentCategoryAdapter(Context context, List<CollegeStudent> mDatas) {
        super(context, R.layout.college_item_student, mDatas);
        outLineDrawable = context.getResources().getDrawable(R.drawable.shape_btn_origin_outline_r7);
        outLineColor = context.getResources().getDrawable(R.drawable.shape_btn_green_outline_r7);
        orginColor = context.getResources().getColor(R.color.bg_origin);
        greenColor = context.getResources().getColor(R.color.bg_green_6CDA8C);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeStudent student, int position) {
        String avatar = student.avatar;
        String user_id = student.user_id;
        String user_name = student.user_name;
        String wechat = student.wechat;
        ArrayList<CollegeStudent.CoursesProgress> courses_trial = student.courses_trial;
        ArrayList<CollegeStudent.CoursesProgress> courses_normal = student.courses_normal;

        boolean isHasOf = false;
        TextView tv_indicator = (TextView) holder.getView(R.id.tv_indicator);
        View ll_exp = holder.getView(R.id.ll_exp);
        View ll_of = holder.getView(R.id.ll_of);
        RecyclerView rv_exp = (RecyclerView) holder.getView(R.id.rl_exp);
        RecyclerView rv_of = (RecyclerView) holder.getView(R.id.rl_of);

        // A student with any normal courses is tagged 精品课 in green and shows the normal section.
        // The trial section also appears only when trial courses exist. Otherwise the student is
        // tagged 启蒙课 in the origin color and shows only the trial section.
        if (null != courses_normal && !courses_normal.isEmpty()) {
            //精品课
            tv_indicator.setText("精品课");
            tv_indicator.setTextColor(greenColor);
            tv_indicator.setBackground(outLineColor);
            ll_of.setVisibility(View.VISIBLE);
            isHasOf = true;
            if (null != courses_trial && !courses_trial.isEmpty()) {
                ll_exp.setVisibility(View.VISIBLE);
            } else {
                ll_exp.setVisibility(View.GONE);
            }
        } else {
            //启蒙课
            tv_indicator.setText("启蒙课");
            tv_indicator.setTextColor(orginColor);
            tv_indicator.setBackground(outLineDrawable);
            ll_exp.setVisibility(View.VISIBLE);
            ll_of.setVisibility(View.GONE);
        }
        rv_exp.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
        // The trial list is always bound, even when its section is hidden, and courses_trial may
        // be null or empty here.
        InnerAdapter innerAdapter2 = new InnerAdapter(mContext, courses_trial);
        rv_exp.setLayoutManager(new LinearLayoutManager(mContext));
        rv_exp.setAdapter(innerAdapter2);
        // The normal list is bound only when it has items. Otherwise its section is GONE, and a
        // recycled holder keeps its previous adapter out of sight.
        if (isHasOf) {
            rv_of.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
            InnerAdapter innerAdapter = new InnerAdapter(mContext, courses_normal);
            rv_of.setLayoutManager(new LinearLayoutManager(mContext));
            rv_of.setAdapter(innerAdapter);
        }

        holder.setImageUrl(R.id.iv_cover, avatar);
        holder.setText(R.id.tv_name, user_name);
        holder.setText(R.id.tv_wechat, wechat);
    }

    /**
     * Payload binds add nothing here and are passed straight to the base class.
     */
    @Override
    protected void convert(ViewHolder holder, CollegeStudent item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
    }

    /**
     * Non-static inner class, so each instance holds a reference to the outer adapter. It draws
     * one item_college_progress row per progress record.
     */
    public class InnerAdapter extends CommonAdapter<CollegeStudent.CoursesProgress> {
        public InnerAdapter(Context context, List<CollegeStudent.CoursesProgress> datas) {
            super(context, R.layout.item_college_progress, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CollegeStudent.CoursesProgress coursesProgress, int position) {
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_progress_num = (TextView) holder.getView(R.id.tv_progress_num);
            String periodical = coursesProgress.periodical;
            String progress = coursesProgress.progress;
            String num = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(periodical));
            int age_group_int = NumberFormatterUtils.parseInt(coursesProgress.age_group);

            String age_group_start;
            // Same age-group mapping as the order title: codes 1 to 6 become 0-1岁 through 5-6岁,
            // and any other parsed value shows the raw string.
            switch (age_group_int) {
                case 1:
                    age_group_start = "0-1岁";
                    break;
                case 2:
                    age_group_start = "1-2岁";
                    break;
                case 3:
                    age_group_start = "2-3岁";
                    break;
                case 4:
                    age_group_start = "3-4岁";
                    break;
                case 5:
                    age_group_start = "4-5岁";
                    break;
                case 6:
                    age_group_start = "5-6岁";
                    break;
                default:
                    age_group_start = coursesProgress.age_group;
            }

            // For example, age_group "5", periodical "2" and progress "60" give "4-5岁 第N期" and
            // "60%", where N is the numberArab2CN result for 2.
            tv_title.setText(age_group_start + " 第" + num + "期");
            tv_progress_num.setText(progress + "%");
        }
    }
}
