/*
 * Binds a list of CollegeTaskGroup entries to promoter_item_task rows, styles each row by the
 * task_status of the group's first task, and numbers the rows from 1. A row click or a call to
 * hasTaskIdAndJump sends a CollegeTask to jumpTask. jumpTask either shows a toast for status 1 or
 * opens CollegeArticleWebActivity with the task's fields and the stage last passed to
 * setTaskStage. Rows whose first task has status 2 get a repeating vertical bob animation.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.CollegeTaskGroup;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;

import java.util.List;

public class TaskRecyclerAdapter extends CommonAdapter<CollegeTaskGroup> {
    private final Drawable grayDrawable;
    private final Drawable greenDrawable;
    private final Drawable yellowDrawable;
    private final Drawable lockDrawable;
    private final Drawable readDrawable;
    private final int greenBackground;
    private final int yellowBackground;
    private final int grayBackground;
    private final Typeface typeface;
    /**
     * jumpTask forwards this stage to CollegeArticleWebActivity. It stays 0 until setTaskStage is
     * called, so callers should set it before rows can be clicked.
     */
    private int taskStage;

    public TaskRecyclerAdapter(Context context, List<CollegeTaskGroup> datas, final Typeface typeface) {
        super(context, R.layout.promoter_item_task, datas);
        grayDrawable = context.getResources().getDrawable(R.drawable.promotor_shape_task_gray);
        greenDrawable = context.getResources().getDrawable(R.drawable.promotor_shape_task_green);
        yellowDrawable = context.getResources().getDrawable(R.drawable.promotor_shape_task_yellow);
        lockDrawable = context.getResources().getDrawable(R.drawable.promoter_recruit_lock);
        readDrawable = context.getResources().getDrawable(R.drawable.promoter_recruit_duigou);

        // These colors are resolved once here and reused in every convert call to color the
        // triangle view under each row.
        greenBackground = context.getResources().getColor(R.color.promoter_green_59aa82);
        yellowBackground = context.getResources().getColor(R.color.promoter_yellow_f8cd91);
        grayBackground = context.getResources().getColor(R.color.promoter_gray_d4d4d4);
        this.typeface = typeface;
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the first task of a group is opened; a group with a null or empty task list
                // ignores the click.
                CollegeTaskGroup taskGroup = mDatas.get(position);
                List<CollegeTask> task_list = taskGroup.task_list;
                if (task_list != null && !task_list.isEmpty()){
                    CollegeTask collegeTask = taskGroup.task_list.get(0);
                    jumpTask(collegeTask);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void jumpTask(CollegeTask collegeTask) {
        // Status 1 blocks navigation with a toast. Every other status, including values outside 1
        // to 3, opens the article screen.
        if (collegeTask.task_status == 1) {
            ToastUtils.showShort("完成前面的任务才能解锁本任务");
        } else {
            String task_title = collegeTask.task_title;
            int task_id = collegeTask.task_id;
            int template_id = collegeTask.template_id;
            int task_status = collegeTask.task_status;
            int task_stage = taskStage;
            CollegeArticleWebActivity.startTask(mContext, task_title,task_id,template_id,task_status,task_stage);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTaskGroup item, int position) {
        if (item != null) {
            TextView contentView = holder.getView(R.id.item_content);

            View underTriangle = holder.getView(R.id.item_traingle);
            View ll_item = holder.getView(R.id.ll_item);
            holder.setText(R.id.item_content, item.group_name);
            // The first task's status decides the row's look. A null or empty list counts as
            // status 1, so such a group is drawn like a status-1 row.
            int testResult = 1;
            if (item.task_list == null || item.task_list.size() == 0) {
                testResult = 1;
            }else {
                testResult = item.task_list.get(0).task_status;
            }
            // Status 2 shows no left icon on a green shape, 3 shows the readDrawable icon on a
            // yellow shape, and 1 shows the lock icon on a gray shape. Any other status sets
            // nothing, so a recycled row keeps the styling it last had.
            if (testResult == 2) {
                contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                contentView.setBackground(mContext.getResources().getDrawable(R.drawable.promotor_shape_task_green));
                underTriangle.setBackgroundColor(greenBackground);
            } else if (testResult == 3) {
                contentView.setCompoundDrawablesWithIntrinsicBounds(readDrawable, null, null, null);
                contentView.setBackground(mContext.getResources().getDrawable(R.drawable.promotor_shape_task_yellow));
                underTriangle.setBackgroundColor(yellowBackground);
            }else if (testResult == 1) {
                contentView.setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null);
                contentView.setBackground(mContext.getResources().getDrawable(R.drawable.promotor_shape_task_gray));
                underTriangle.setBackgroundColor(grayBackground);
            }

            // Holders are recycled, so a row that last ran the bob animation must have it cleared
            // before it is rebound to a task in another state.
            ll_item.clearAnimation();

            if (testResult == 2){
                startAnimation(ll_item);
            }else {
                ll_item.clearAnimation();
            }

            TextView view = holder.getView(R.id.item_index);
            Object tag = view.getTag();
            // The tag marks a view that already has the custom typeface, so the typeface is set
            // only on the first bind of each recycled view.
            if (tag == null){
                view.setTypeface(typeface);
                view.setTag("typeface");
            }

            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            String indexPosition = position + 1 + "";
            view.setText(indexPosition);
        }
    }

    private void startAnimation(View ll_item) {
        TranslateAnimation translateAnimation = createAnimation();
        // A repeat count of -1 is Animation.INFINITE. With REVERSE the row moves down for 500 ms
        // and back up for 500 ms for as long as it stays bound.
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(500);
        ll_item.startAnimation(translateAnimation);
    }

    private TranslateAnimation createAnimation() {
        // Moves only on the Y axis, from 0 to 10 pixels below the view's laid-out position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 10f); //平移动画

        return translateAnimation;
    }

    /**
     * Searches, in list order, every group whose group_status is not the string "1" and whose task
     * list is not null, looking for the first task with this id. On a match it runs jumpTask and
     * returns true; jumpTask can still only show a toast if that task has status 1. With no match
     * it returns false.
     */
    public boolean hasTaskIdAndJump(int task_id) {
        for (CollegeTaskGroup taskGroup : mDatas) {
            if ("1".equals(taskGroup.group_status) || taskGroup.task_list == null) {
                continue;
            }
            for (CollegeTask collegeTask : taskGroup.task_list) {
                if (collegeTask.task_id == task_id) {
                    jumpTask(collegeTask);
                    return true;
                }
            }
        }
        return false;
    }

    public void setTaskStage(int taskStage) {
        this.taskStage = taskStage;
    }
}
