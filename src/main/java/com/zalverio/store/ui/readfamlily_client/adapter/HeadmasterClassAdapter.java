/*
 * Renders one card per course class for a headmaster view. convert builds a heading from the age
 * group and period number, then picks a status label, text color and lesson caption from the class
 * status. It fills the student count, progress and completed-count texts, then fills a nested
 * horizontal, non-scrolling row of avatars through InnerImageAdapter. The two status colors are
 * read from resources once in the constructor and reused for every bind.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.data.response.colleage.CourseClass;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class HeadmasterClassAdapter extends CommonAdapter<CourseClass> {

    /**
     * Resolved once per adapter so binds don't look the colors up each time; green marks classes
     * still studying and gray marks graduated ones.
     */
    private final int green;
    private final int gray;

    public HeadmasterClassAdapter(Context context,  List<CourseClass> mDatas) {
        super(context, R.layout.item_college_course_class, mDatas);
        green = mContext.getResources().getColor(R.color.bg_green_6CDA8C);
        gray = mContext.getResources().getColor(R.color.color_gray_aaaaaa);
    }

    @Override
    public void convert(ViewHolder holder, CourseClass item, int position) {
        TextView tv_indicator = (TextView) holder.getView(R.id.tv_indicator);
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        TextView tv_students = (TextView) holder.getView(R.id.tv_students);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        RecyclerView rv_cover = (RecyclerView) holder.getView(R.id.rv_cover);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_course_name = (TextView) holder.getView(R.id.tv_course_name);
        String periodical = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils
                .parseInt(item.periodical));
        String name;
        int age = NumberFormatterUtils.parseInt(item.age_group);
        // Age group codes 1 to 6 map to one-year ranges, e.g. "3" becomes "2-3岁"; any value that
        // doesn't parse to 1–6 is shown as the raw age_group string.
        switch (age){
            case 1:name = "0-1岁";break;
            case 2:name = "1-2岁";break;
            case 3:name = "2-3岁";break;
            case 4:name = "3-4岁";break;
            case 5:name = "4-5岁";break;
            case 6:name = "5-6岁";break;
            default:name = item.age_group;break;
        }
        // Example: age_group "3" and periodical "2" give "2-3岁第" + numberArab2CN(2) + "期".
        name = name+"第"+periodical+"期";
        tv_indicator.setText(name);
        // Status "2" means graduated, which gets a gray label and the caption for the last lesson;
        // every other status counts as still studying. Both branches set text and color because
        // rows are recycled.
        boolean equals = item.status.equals("2");
        if (equals) {
            tv_status.setText("已毕业");
            tv_status.setTextColor(gray);
            tv_course_name.setText("最后一课：");
        }else{
            tv_status.setText("正在学习");
            tv_status.setTextColor(green);
            tv_course_name.setText("今日课程：");
        }
        String students = item.students+"个";
        tv_students.setText(students);
        String progress = item.progress;
        tv_name.setText(progress);
        String completed_num = item.completed_num;
        tv_num.setText(completed_num);

        // A fresh layout manager whose canScrollHorizontally returns false is set on each bind, so
        // the user cannot scroll the avatar row.
        rv_cover.setFocusableInTouchMode(false);
        rv_cover.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        InnerImageAdapter innerImageAdapter = new InnerImageAdapter(mContext, item.completed);
        rv_cover.setAdapter(innerImageAdapter);
    }

    /**
     * Lays out students' avatars side by side. A negative right margin of 4dp, converted to pixels
     * once, makes each avatar overlap the next.
     */
    public static class InnerImageAdapter extends CommonAdapter<CollegeStudent> {
        private final int spacing;

        public InnerImageAdapter(Context context, List<CollegeStudent> datas) {
            super(context, R.layout.item_complete_image, datas);
            spacing = DimenUtils.dp2px(-4.0f);
        }

        @Override
        protected void convert(ViewHolder holder, CollegeStudent collegeStudent, int position) {
            holder.setImageUrl(R.id.iv_cover, collegeStudent.avatar);
            View ll_whole = holder.getView(R.id.ll_whole);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) ll_whole.getLayoutParams();

            // The last avatar gets margin 0 so the row doesn't end with an overlap. The margin is
            // set in both branches because recycled views keep earlier params.
            if (position == getItemCount() - 1) {
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.rightMargin = spacing;
            }
            ll_whole.setLayoutParams(layoutParams);
        }
    }
}
