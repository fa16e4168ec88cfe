/*
 * A circular day tile that shows one task group from CollegeAssessTaskGroup and styles itself by
 * the group's status: 1 locked, 2 current, 3 completed. setTaskGroup binds the data, restyles the
 * views and replaces the click listener. The tile is not clickable until setTaskGroup is called.
 * Tapping a group with status above 1 opens CollegeDayTaskListActivity with the group's name, id
 * and status plus a last-day flag. Tapping a locked group shows a toast that uses the number set
 * through setCurrentActive.
 */
package com.zalverio.store.ui.promoter.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeAssessTaskGroup;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.CollegeDayTaskListActivity;

/**
 * Each instance inflates its own layout, so the tile works as a view in code or in XML.
 */
public class DayItem extends RelativeLayout {
    private CollegeAssessTaskGroup taskGroup;
    private RelativeLayout mRl_item_whole;
    private ImageView mIv_big_shape;
    private ImageView mIv_shape;
    private TextView mTv_day;
    private RelativeLayout mRl_indicator;
    private ImageView mIv_indicator;
    private Context mContext;
    private int index;
    /**
     * Written by setIndex, and kept apart from index, which is the value the locked toast uses.
     */
    private int currentIndex;


    public DayItem(Context context) {
        this(context, null);
    }

    public DayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.promoter_item_day_access, this, true);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        mRl_item_whole = rootView.findViewById(R.id.rl_item_whole);
        mIv_big_shape = rootView.findViewById(R.id.iv_big_shape);
        mIv_shape = rootView.findViewById(R.id.iv_shape);
        mTv_day = rootView.findViewById(R.id.tv_day);
        mRl_indicator = rootView.findViewById(R.id.rl_indicator);
        mIv_indicator = rootView.findViewById(R.id.iv_indicator);
    }

    public void setTaskGroup(CollegeAssessTaskGroup taskGroup) {
        this.taskGroup = taskGroup;
        // Each call restyles the tile and replaces its click listener, so a recycled tile can be
        // rebound to another group.
        bindata();
    }

    private void bindata() {

        final String group_name = taskGroup.group_name;
        mTv_day.setText(group_name);
        // 1: locked, 2: current, 3: completed
        final int group_status = taskGroup.group_status;
        if (group_status == 2) {
            mIv_big_shape.setVisibility(VISIBLE);
            mRl_indicator.setVisibility(GONE);
            mIv_shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_yellow));
            mIv_big_shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_yellow_light));

        } else if (group_status == 3) {
            mIv_big_shape.setVisibility(INVISIBLE);
            mRl_indicator.setVisibility(VISIBLE);
            mIv_indicator.setImageResource(R.drawable.promoter_assessment_duigou);
            mIv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_green_indicator));
            mIv_shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_green));

        } else if (group_status == 1) {
            mIv_big_shape.setVisibility(INVISIBLE);
            mRl_indicator.setVisibility(VISIBLE);
            mIv_indicator.setImageResource(R.drawable.promoter_assessment_lock);
            mIv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_gray));
            mIv_shape.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_main_oval_light_gray));

        }
        // Any earlier pulse is cleared first, so a rebound tile that is no longer current stops
        // pulsing.
        mIv_big_shape.clearAnimation();
        if (group_status == 2) {
            // Only the current day pulses: the outer shape scales between 1 and 1.25 around its
            // center, 1100 ms each way, without end. The animation is also kept as the view's tag.
            ScaleAnimation animation = createAnimation();
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(1100);
            mIv_big_shape.startAnimation(animation);
            mIv_big_shape.setTag(animation);
        } else {
            mIv_big_shape.clearAnimation();
        }

        // item设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status was captured when the group was bound, so a tap uses that status. Any
                // status above 1, not only 2 and 3, opens the task list.
                if (group_status > 1) {
                    Bundle bundle = new Bundle();
                    // The last-day flag comes only from the trimmed group name ending in the digit
                    // 7, so "Day 7 " counts as the last day.
                    if (group_name.trim().endsWith("7")) {
                        bundle.putBoolean("it_college_last_day", true);
                    } else {
                        bundle.putBoolean("it_college_last_day", false);
                    }
                    bundle.putString("group_name", taskGroup.group_name);
                    bundle.putInt("group_id", taskGroup.group_id);
                    bundle.putInt("group_status", taskGroup.group_status);
                    Intent intent = new Intent(mContext, CollegeDayTaskListActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // The day number is index plus one, so setCurrentActive(2) makes the toast
                    // name Day3. Without that call, index is 0 and the toast names Day1.
                    ToastUtils.showShort("请先完成Day" + (index + 1) + "任务，次日解锁新任务");
                }
            }
        });
    }

    public void setCurrentActive(int index) {
        this.index = index;
    }

    /**
     * Scales both axes from 1 to 1.25, with the pivot at half the view's width and height, so the
     * shape grows from its center.
     */
    private ScaleAnimation createAnimation() {
        return new ScaleAnimation(1f, 1.25f, 1f, 1.25f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
    }

    public void setIndex(int index) {
        this.currentIndex = index;

    }
}
