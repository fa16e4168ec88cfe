/*
 * Binds groups of finished tasks, each row showing the group name and a nested list of task
 * titles. A stage code is derived from task_stage: 1 for recruitment, 3 for signing, and 2 for
 * anything else. That code goes to InnerAdapter, which passes it as formType when a task click
 * opens CollegeArticleWebActivity.startTaskFinished with status 3.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.data.response.colleage.GetTasksFinishedResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;

import java.util.List;

public class PromoterUserFinishedAdapter extends CommonAdapter<GetTasksFinishedResponse> {

    public PromoterUserFinishedAdapter( Context context, List<GetTasksFinishedResponse> datas) {
        super(context, R.layout.promoter_item_layout_knowledge_user_finish, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GetTasksFinishedResponse item, int position) {

        TextView textView = (TextView) holder.getView(R.id.tv_content);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_rv);
        String group_name = item.group_name;
        textView.setText(group_name);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<CollegeTask> task_list = item.task_list;
        // For example, task_stage "signing_process" gives 3, "promoter_recruitment" gives 1, and
        // null or any other value gives 2.
        int itemStage = getItemStage(item);
        // The day index is the row position minus one, so row 3 gives day 2. It is kept only for
        // stage 2 rows, and every other row gets -1.
        int dayPosition = position - 1;
        // Each bind builds a new nested adapter over the item's own task_list.
        InnerAdapter innerAdapter = new InnerAdapter(mContext, task_list);
        if (itemStage == 2){
            innerAdapter.setDayPosition(dayPosition);
        }else {
            innerAdapter.setDayPosition(-1);
        }
        innerAdapter.setStage(itemStage);
        recyclerView.setAdapter(innerAdapter);
    }

    /**
     * Maps the two known group_name values to fixed labels, "promoter recruitment" and "signing
     * process". Any other value gets the assessment-day label plus position - 1, so position 2
     * yields day 1.
     */
    private String getItemName(GetTasksFinishedResponse item, int position) {
        String task_stage = item.group_name;
        String s;
        if ("promoter_recruitment".equals(task_stage)) {
            s = "推广人招募";
        } else if ("signing_process".equals(task_stage)) {
            s = "签约流程";
        } else {
            String prefix = "考核期Day";
            s = prefix + (position - 1);
        }
        return s;
    }

    private int getItemStage(GetTasksFinishedResponse item) {
        String task_stage = item.task_stage;
        // The nested ternary checks recruitment first, then signing, and returns 2 for everything
        // else.
        return "promoter_recruitment".equals(task_stage) ? 1 : "signing_process".equals(task_stage) ? 3 : 2;
    }

    /**
     * Lists the task titles of one group; its click handler reads the stage field set by the outer
     * adapter.
     */
    public static class InnerAdapter extends CommonAdapter<CollegeTask> {

        private int stage;
        private int dayPosition;

        public InnerAdapter(Context context, List<CollegeTask> datas) {
            super(context, R.layout.promoter_item_knowledge_user_finish, datas);
            setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    CollegeTask collegeTask = mDatas.get(position);
                    int task_id = collegeTask.task_id;
                    String task_title = collegeTask.task_title;
                    int template_id = collegeTask.template_id;
                    int task_status = 3;
                    // stage is read when the click happens, so the setStage call made after
                    // construction is what applies.
                    int formType = stage;

                    CollegeArticleWebActivity.startTaskFinished(mContext, task_id, task_title, template_id, task_status, -1, -1, formType);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, CollegeTask item, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv_content);
            textView.setText(item.task_title);
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setDayPosition(int dayPosition) {
            this.dayPosition = dayPosition;
        }
    }
}
