/*
 * Binds promoter task rows in a RecyclerView and sends taps to the right screen. convert reads the
 * page type set through setType to choose the date header, the expiry label and the status button
 * for each row. A claim button reports to the CallBack, and a do-task button forwards to the
 * adapter's item click listener. The static jumpTask methods choose between the guide page, a
 * native settings screen or the task web page, based on the task's type, status and guide id.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.ui.mine.PostersActivity;
import com.zalverio.store.ui.storeset.view.CustomerServiceActivity;
import com.zalverio.store.ui.storeset.view.IntroductionAndNameActivity;
import com.zalverio.store.ui.storeset.view.StoreSetActivity;
import com.zalverio.store.ui.task.AllocationTaskInfoWebActivity;
import com.zalverio.store.ui.task.TaskGuideActivity;

import java.util.List;

public class PromoterTaskAdapter extends CommonAdapter<AllocationTask> {

    // 页面类型
    public final static int MAIN_TODAY = 1; // 今日任务
    public final static int MAIN_TOMORROW = 2; // 明日任务
    public final static int MAIN_HISTORY = 3; // 历史任务
    public final static int HISTORY_UNDO = 4;
    public final static int HISTORY_DO = 5;
    /**
     * Stays 0 until setType is called. Zero matches none of the page constants, and it is the only
     * value for which convert shows the expiry label.
     */
    private int type;
    /**
     * The index of the first task row in the history lists, where a date header is always shown.
     */
    private int historyOffset = 1;
    private String historyDate;
    /**
     * These are loaded lazily on the first convert and reused for every row after that.
     */
    private Drawable mStatusBg, mStatusBgGray, mStatusWhiteBg;
    private int mColorB3b3, mColor333333;
    private CallBack callBack;

    public PromoterTaskAdapter(Context context, List<AllocationTask> datas) {
        super(context, R.layout.item_promoter_college_task, datas);
    }

    /**
     * 跳转任务信息页
     *
     * @param context
     * @param task
     * @param isCanDo
     */
    public static void jumpTaskDirect(final Context context, AllocationTask task, boolean isCanDo) {
        // Task types below 7 open a native screen, and only when isCanDo is true; if isCanDo is
        // false, or the type has no case here (for example 2), nothing opens. Types 7 and above
        // always go to the task web page. The native cases cast context to BaseActivity, so
        // callers must pass an activity of that kind.
        int task_type = task.task_type;
        if (task_type < 7) {
            if (isCanDo) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("it_allocation_task", task);
                switch (task_type) {
                    case 1:
                        // Types 1 and 4 open the same edit screen under the key "name"; type 1
                        // seeds it with the store name and type 4 with the store description, when
                        // cached store info exists.
                        bundle.putString("data_key", "name");
                        if (ConstantCache.mCurrentStoreSetInfo != null) {
                            bundle.putString("name", ConstantCache.mCurrentStoreSetInfo.getStore_name());
                        }
                        ((BaseActivity) context).turnToAct(IntroductionAndNameActivity.class, bundle);
                        break;
                    case 3:
                        StoreSetActivity.start(context,ConstantCache.mCurrentStoreSetInfo,task);
                        break;
                    case 4:
                        bundle.putString("data_key", "name");
                        if (ConstantCache.mCurrentStoreSetInfo != null) {
                            bundle.putString("name", ConstantCache.mCurrentStoreSetInfo.getStore_desc());
                        }
                        ((BaseActivity) context).turnToAct(IntroductionAndNameActivity.class, bundle);
                        break;
                    case 5:
                        // The cached store info, which may be null, is sent whole as a
                        // Serializable under "data_key".
                        bundle.putSerializable("data_key",ConstantCache.mCurrentStoreSetInfo);
                        ((BaseActivity) context).turnToAct(CustomerServiceActivity.class, bundle);
                        break;
                    case 6:
                        ((BaseActivity) context).turnToAct(PostersActivity.class, bundle);
                        ((BaseActivity) context).overridePendingTransition(R.anim.act_anim_start_in, R.anim.act_anim_start_out);
                        break;
                }
            }
        } else {
            AllocationTaskInfoWebActivity.start(context, task, isCanDo);
        }
    }

    /**
     * 跳转任务页
     *
     * @param mContext
     * @param task
     */
    public static void jumpTask(Context mContext, AllocationTask task) {
        // Same as the three-argument form with canDo set to true.
        jumpTask(mContext, task, true);
    }

    /**
     * 跳转任务页
     *
     * @param mContext
     * @param task
     */
    public static void jumpTask(Context mContext, AllocationTask task, boolean canDo) {
        // Type 0 rows are reward-claim entries and never navigate.
        if (task.task_type == 0) return;
        boolean isCanDo = false;
        // The target page may act on the task only when the caller allows it and the task status
        // is 0.
        if (canDo && task.status == 0) isCanDo = true;
        if (canDo) {
            // A task that has a guide and a status of 0 or below shows its guide first; every
            // other task goes straight to its target.
            if (task.guide_id != 0 && task.status <= 0) {
                TaskGuideActivity.start(mContext, task, isCanDo);
            } else {
                jumpTaskDirect(mContext, task, isCanDo);
            }
        } else {
            // When the caller does not allow the action, the task always opens on the web info
            // page with isCanDo false.
            AllocationTaskInfoWebActivity.start(mContext, task, isCanDo);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final AllocationTask task, final int position) {
        TextView dayStatus = holder.getView(R.id.tv_day_status);
        TextView tv_task_status = holder.getView(R.id.tv_task_status);
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        TextView tv_pass_day = holder.getView(R.id.tv_pass_day);

        // In the main history list only the first row carries the header, and its text comes from
        // setHistoryDate.
        if (type == MAIN_HISTORY && position == 0) {
            dayStatus.setVisibility(View.VISIBLE);
            dayStatus.setText(historyDate);
        } else if (type == HISTORY_DO || type == HISTORY_UNDO) {
            String day = task.day;
            // The date header appears on the first history row, and on any later row whose day
            // differs from the entry at position - 1 - historyOffset; for example row 3 with an
            // offset of 1 compares against index 1.
            if (position == historyOffset) {
                dayStatus.setVisibility(View.VISIBLE);
                dayStatus.setText(day);
            } else {
                String lastDay = mDatas.get(position - 1 - historyOffset).day;
                // If either day is empty the header stays hidden, so rows with no date never start
                // a new group.
                if (TextUtils.isEmpty(lastDay) || TextUtils.isEmpty(day) || lastDay.equals(day)) {
                    dayStatus.setVisibility(View.GONE);
                } else {
                    dayStatus.setVisibility(View.VISIBLE);
                    dayStatus.setText(day);
                }
            }
        } else {
            dayStatus.setVisibility(View.GONE);
        }

        String title = task.title;
        tv_task_name.setText(title);
        long end_at = task.end_at;
        // An end_at of 0 means the task has no expiry, so no label is shown.
        if (type == 0 && end_at != 0) {
            tv_pass_day.setVisibility(View.VISIBLE);
            long diffTime = end_at - TimeUtil.getCurrentUnixTimeInLong();
            // Dividing the time left by 3600 gives hours when both times are in seconds, so
            // diffPass is measured in hours.
            long daySecond = 3600;
            float diffPass = diffTime * 1.0f / daySecond * 1.0f;
            if (diffPass >= 24) { // 作为天数显示
                // The hours are truncated before the division by 24; for example 100000 seconds is
                // 27.8 hours, which becomes 27 and then 1 day.
                long diffDay = (long) diffPass / 24;
                tv_pass_day.setText(diffDay + "天后过期");
            } else if (diffPass > 1) { // 作为小时显示
                // For example 5400 seconds is 1.5 hours, which is floored to 1. Anything from 0 up
                // to 1 hour is shown as 1 hour, and a task that has already expired hides the
                // label.
                int diffHour = (int) (Math.floor(diffPass));
                tv_pass_day.setText(diffHour + "小时后过期");
            } else if (diffPass >= 0) {
                tv_pass_day.setText("1小时后过期");
            } else {
                tv_pass_day.setVisibility(View.GONE);
            }
        } else {
            tv_pass_day.setVisibility(View.GONE);
        }
        // One null check covers all five values because they are always assigned together.
        if (mStatusBg == null) {
            mStatusBg = mContext.getResources().getDrawable(R.drawable.shape_task_bg);
            mStatusBgGray = mContext.getResources().getDrawable(R.drawable.shape_task_gray);
            mStatusWhiteBg = mContext.getResources().getDrawable(R.drawable.shape_task_bg_white);
            mColorB3b3 = mContext.getResources().getColor(R.color.txt_gray_b3b3b3);
            mColor333333 = mContext.getResources().getColor(R.color.txt_gray_333333);
        }
        // On the tomorrow page every row shows the gray "not started" label, whatever its status.
        if (type == PromoterTaskAdapter.MAIN_TOMORROW) { // 明日任务
            tv_task_status.setText("未开启");
            tv_task_status.setTextColor(mColorB3b3);
            tv_task_status.setBackground(mStatusBgGray);
        } else {
            int status = task.status;
            switch (status) {
                case 0:
                    // Status 0 on a type 0 row is a reward waiting to be claimed, so the button
                    // calls the claim callback. A status 0 row of any other type uses the row's
                    // item click listener instead.
                    if (task.task_type == 0) { // 领取
                        tv_task_status.setText("领取");
                        tv_task_status.setTextColor(mColor333333);
                        tv_task_status.setBackground(mStatusBg);
                        tv_task_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) callBack.onGetReward(task, position);
                            }
                        });
                    } else { // 去完成
                        tv_task_status.setText("去完成");
                        tv_task_status.setTextColor(mColor333333);
                        tv_task_status.setBackground(mStatusBg);
                        tv_task_status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, holder, position);
                            }
                        });
                    }
                    break;
                case 1: // 领取
                    tv_task_status.setText("领取");
                    tv_task_status.setTextColor(mColor333333);
                    tv_task_status.setBackground(mStatusBg);
                    tv_task_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callBack != null) callBack.onGetReward(task, position);
                        }
                    });
                    break;
                // Finished, claimed and expired states clear the click listener, so a recycled
                // view cannot keep a claim or go action from an earlier row.
                case 2:
                    tv_task_status.setText("已领取");
                    tv_task_status.setTextColor(mColorB3b3);
                    tv_task_status.setBackground(mStatusWhiteBg);
                    tv_task_status.setOnClickListener(null);
                    break;
                case 3:
                    tv_task_status.setText("已完成");
                    tv_task_status.setTextColor(mColorB3b3);
                    tv_task_status.setBackground(mStatusWhiteBg);
                    tv_task_status.setOnClickListener(null);
                    break;
                case 4:
                    tv_task_status.setText("已过期");
                    tv_task_status.setTextColor(mColorB3b3);
                    tv_task_status.setBackground(mStatusWhiteBg);
                    tv_task_status.setOnClickListener(null);
                    break;
            }
        }
    }

    public void setHistoryDate(String day) {
        historyDate = day;
    }

    /**
     * convert reads type on every bind, so set it before the list is bound, or refresh the list
     * after changing it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called with the task and its adapter position when a claim button is tapped; it is never
     * called when no callback is set.
     */
    public interface CallBack {
        void onGetReward(AllocationTask task, int position);
    }
}
