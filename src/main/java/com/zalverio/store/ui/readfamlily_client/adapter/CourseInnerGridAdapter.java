/*
 * Binds one cell per course day in a calendar-like grid seven cells wide. Each cell is a square
 * whose side is one seventh of the usable screen width. The cell's border drawable depends on
 * where it sits in the grid, and its logo, progress and lock views depend on the course's logo,
 * lock and learn status. The setters store the current and selected dates that convert compares
 * against each course date to show a highlight mask and an underline.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeCourseV3Official;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class CourseInnerGridAdapter extends CommonAdapter<CollegeCourseV3Official> {
    private int single;

    public CourseInnerGridAdapter(Context context, List<CollegeCourseV3Official> datas) {
        super(context, R.layout.item_course_official_coures_inner, datas);
        // Cell side in pixels, computed as screen width minus dp2px(54), divided by 7. For
        // example, on a 1080-pixel-wide screen where dp2px(54) is 162, the side is 918 / 7 = 131.
        single = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(54)) / 7;
    }

    @Override
    protected void convert(ViewHolder holder, final CollegeCourseV3Official courseOfficial, int position) {
        View view = holder.getView(R.id.ll_whole);
        View v_select_mask = holder.getView(R.id.v_select_mask);
        ProgressBar progressbar = holder.getView(R.id.progressbar);
        View tv_lock = holder.getView(R.id.tv_lock);
        ImageView iv_logo = holder.getView(R.id.iv_logo);
        TextView tv_date = holder.getView(R.id.tv_date);
        View v_select_line = holder.getView(R.id.v_select_line);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = single;
        layoutParams.width = single;
        view.setLayoutParams(layoutParams);

        int size = mDatas.size();
        // With exactly seven items the grid is a single row, so only the two ends get special
        // corners. With more items, positions 0 and 6 are the top corners, size-1 is the bottom
        // right and size-7 is the bottom left; for 14 items those are 0, 6, 13 and 7. The checks
        // run in order, so position 6 takes the top-right shape before the bottom cases are
        // tested.
        if (size == 7) {
            if (position == 0) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_lr));
            } else if (position == 6) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_rr));
            } else {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line));
            }
        } else {
            if (position == 0) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_ltr));
            } else if (position == 6) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_rtr));
            } else if (position == size - 1) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_rbr));
            } else if (position == size - 7) {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line_lbr));
            } else {
                view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_course_item_line));
            }
        }

        int day = courseOfficial.day;
        tv_date.setText(day + "");

        String course_logo = courseOfficial.course_logo;
        // A course with no logo shows only the date, with the logo, progress and lock views all
        // hidden.
        if (TextUtils.isEmpty(course_logo)) {
            iv_logo.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            tv_lock.setVisibility(View.GONE);
        } else {
            // Lock status 0 shows the lock label, and status 2 hides the logo and progress bar.
            // Any other value shows the logo with its progress.
            int lock_status = courseOfficial.lock_status;
            if (lock_status == 0) {
                tv_lock.setVisibility(View.VISIBLE);
            } else {
                tv_lock.setVisibility(View.GONE);
            }

            if (lock_status == 2) {
                progressbar.setVisibility(View.GONE);
                iv_logo.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(course_logo, iv_logo);

                String progress = courseOfficial.progress;
                // The progress string is parsed as a double and truncated, so "45.8" sets the bar
                // to 45.
                int i = (int) NumberFormatterUtils.parseDouble(progress);
                progressbar.setProgress(i);

                int learn_status = courseOfficial.learn_status;
                // Learn statuses 0 and 1 draw the logo fully opaque; any other status draws it at
                // half opacity.
                if (learn_status == 0) {
                    iv_logo.setAlpha(1f);
                } else if (learn_status == 1) {
                    iv_logo.setAlpha(1f);
                } else {
                    iv_logo.setAlpha(0.5f);
                }
            }
        }


        // A null date becomes the empty string, so equals() below is always called on a non-null
        // value and an unset current or selected date simply never matches.
        String course_date = courseOfficial.course_date == null ? "" : courseOfficial.course_date;
        if (course_date.equals(currentDate)) {
            v_select_mask.setVisibility(View.VISIBLE);
            tv_date.setTextColor(mContext.getResources().getColor(R.color.txt_gray_333333));
        } else {
            v_select_mask.setVisibility(View.GONE);
            tv_date.setTextColor(mContext.getResources().getColor(R.color.color_gray_aaaaaa));
        }

        if (course_date.equals(selectedDate)) {
            v_select_line.setVisibility(View.VISIBLE);
        } else {
            v_select_line.setVisibility(View.GONE);
        }


    }

    private String selectedDate;
    private String currentDate;
    private int selectedExpandPos;
    private int selectedShrinkPos;

    public void setSelectedPos(boolean inWeek){
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Notifies both the previous and the new position so that both cells rebind.
     */
    public void setSelectedExpandPos(int selectedExpandPos) {
        int old = this.selectedExpandPos;
        notifyItemChanged(old);
        this.selectedExpandPos = selectedExpandPos;
        notifyItemChanged(selectedExpandPos);
    }

    public void setSelectedShrinkPos(int selectedShrinkPos) {
        int old = this.selectedShrinkPos;
        notifyItemChanged(old);
        this.selectedShrinkPos = selectedShrinkPos;
        notifyItemChanged(selectedShrinkPos);
    }

}
