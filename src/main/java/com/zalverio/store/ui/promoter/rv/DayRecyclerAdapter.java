/*
 * Shows the college course as a row of day nodes, each styled from its group_status (1 not opened,
 * 2 in progress, 3 completed, per the inline notes). Taps go through performClickOnItem. A day
 * with status "1" only shows a toast saying why it is locked. Any other day opens
 * CollegeDayTaskActivity with that day's tasks. dayPosition, set from outside through
 * setDayPosition, picks which day the locked-day toast names. hasTaskIdAndJump finds the day that
 * holds a task id and goes through the same click path.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeDayTaskActivity;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class DayRecyclerAdapter extends CommonAdapter<CollegeTaskGroup> {
    private Typeface typeface;
    /**
     * Defaults to 0 until setDayPosition is called; -1 suppresses the toast in the last locked-day
     * branch.
     */
    private int dayPosition;

    public DayRecyclerAdapter(Context context, List<CollegeTaskGroup> datas, Typeface typeface) {
        super(context, R.layout.promoter_item_day, datas);
        this.typeface = typeface;

        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CollegeTaskGroup group = mDatas.get(position);
                jumpTask(position, group);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void performClickOnItem(int position, int targetTaskId) {
        CollegeTaskGroup collegeTaskGroup = mDatas.get(position);

        // Only "1" is treated as locked; every other status, including unknown ones, falls through
        // to opening the day.
        if ("1".equals(collegeTaskGroup.group_status)) {
            // The first day, or a day right after a completed one, gets the opens-tomorrow toast
            // instead of a pointer to another day.
            if (position == 0) {
                ToastUtils.showShort("明天才能开启任务");

            } else if ("3".equals(mDatas.get(position - 1).group_status)) {
                ToastUtils.showShort("明天才能开启任务");

            } else {
                // Days are shown as index + 1, so a completed day at dayPosition points the user
                // at the next one. For example, dayPosition 2 with status "3" says Day4, and any
                // other status says Day3.
                if (dayPosition != -1) {
                    String group_status = mDatas.get(dayPosition).group_status;
                    if ("3".equals(group_status)) {
                        ToastUtils.showShort("请先完成Day" + (dayPosition + 2) + "的任务");
                    } else {
                        ToastUtils.showShort("请先完成Day" + (dayPosition + 1) + "的任务");
                    }
                }
            }
        } else {
            if ("2".equals(collegeTaskGroup.group_status)) {
                // Stores the index of the in-progress day under "college_finish_today".
                SharedPreferencesUtils.setInt("college_finish_today", position);
            }

            String group_name = collegeTaskGroup.group_name;
            // The tasks are copied into an ArrayList so they can be sent as an Intent extra.
            ArrayList<CollegeTask> collegeTasks = new ArrayList<>();
            collegeTasks.addAll(collegeTaskGroup.task_list);
            Intent intent = new Intent(mContext, CollegeDayTaskActivity.class);
            intent.putExtra("it_college_task_list", collegeTasks);
            intent.putExtra("it_college_day_position", position);
            intent.putExtra("it_promoter_task_title", group_name);

            // A target of 0 or less skips the search. For example, task ids [7, 9, 12] with target
            // 9 send jump position 1. An id that is not found adds no extra.
            if (targetTaskId > 0) {
                int targetPosition = -1;
                for (int i = 0; i < collegeTasks.size(); i++) {
                    CollegeTask collegeTask = collegeTasks.get(i);
                    if (collegeTask.task_id == targetTaskId) {
                        targetPosition = i;
                        break;
                    }
                }
                if (targetPosition != -1) {
                    intent.putExtra("it_college_task_day_jump_position", targetPosition);
                }
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTaskGroup item, int position) {
        View bigShape = holder.getView(R.id.iv_big_shape);
        ImageView shape = holder.getView(R.id.iv_shape);
        TextView tvDay = holder.getView(R.id.tv_day);
        View rlIndicator = holder.getView(R.id.rl_indicator);
        ImageView ivIndicator = holder.getView(R.id.iv_indicator);

        String group_status = item.group_status;

        // Values other than 1, 2 and 3 match no branch below, so the views keep whatever state
        // they had.
        int testResult = NumberFormatterUtils.parseInt(group_status);
        if (testResult == 2) {//进行中
            bigShape.setVisibility(View.VISIBLE);
            rlIndicator.setVisibility(View.GONE);
            shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_green));
        } else if (testResult == 3) {//已完成
            bigShape.setVisibility(View.INVISIBLE);
            rlIndicator.setVisibility(View.VISIBLE);
            ivIndicator.setImageResource(R.drawable.promoter_assessment_duigou);
            ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_red));
            shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_red));
        } else if (testResult == 1) {//未开启
            bigShape.setVisibility(View.INVISIBLE);
            rlIndicator.setVisibility(View.VISIBLE);
            ivIndicator.setImageResource(R.drawable.promoter_assessment_lock);
            ivIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_gray));
            shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_oval_light_gray));
        }

        // Clears any animation left on a recycled view before a new one may start.
        bigShape.clearAnimation();
        if (testResult == 2) {//进行中

            ScaleAnimation scaleAnimation = createAnimation();
            // A repeat count of -1 loops forever, and REVERSE makes the node grow to 1.25x and
            // back, 1100 ms each way.
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setDuration(1100);
            bigShape.startAnimation(scaleAnimation);
            bigShape.setTag(scaleAnimation);
        } else {
            bigShape.clearAnimation();
        }

        // Both connector lines are reset to visible first because views are recycled. The first
        // item then hides its left line with GONE, and the last hides its right line with
        // INVISIBLE, which keeps its space.
        holder.setViewVisible(R.id.v_left_line, R.id.v_right_line);
        if (position == 0) {
            holder.setViewGone(R.id.v_left_line);
        }

        if (position == getItemCount() - 1) {
            holder.setViewInVisible(R.id.v_right_line);
        }

        Object tag = tvDay.getTag();
        // The tag marks a reused view that already has the typeface, so it is set only once per
        // view.
        if (tag == null) {
            tvDay.setTypeface(typeface);
            tvDay.setTag("typeface");
        }

        String group_name = item.group_name;
        String day = "Day" + (position + 1);
        // The label shown is the group's own name.
        tvDay.setText(group_name);
    }

    private ScaleAnimation createAnimation() {
        // Scales both axes from 1.0 to 1.25 about the view's centre, 0.5 of its own size on each
        // axis.
        return new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    /**
     * Groups are scanned in order and those with a null task_list are skipped. The first group
     * with a matching task is opened and the search stops. Returns false, with nothing opened,
     * when no group holds the id.
     */
    public boolean hasTaskIdAndJump(int task_id) {
        boolean hasJumpTask = false;
        for (int i = 0; i < mDatas.size(); i++) {
            CollegeTaskGroup collegeTaskGroup = mDatas.get(i);
            List<CollegeTask> task_list = collegeTaskGroup.task_list;
            if (task_list == null) {
                continue;
            }
            for (CollegeTask collegeTask : task_list) {
                if (collegeTask.task_id == task_id) {
                    hasJumpTask = true;
                    jumpTask(i, collegeTaskGroup);
                    break;
                }
            }

            if (hasJumpTask) {
                break;
            }
        }
        return hasJumpTask;
    }

    /**
     * Passes targetTaskId 0, so the opened screen never gets a jump position from this path.
     */
    private void jumpTask(int position, CollegeTaskGroup group) {
        performClickOnItem(position, 0);
    }

}
