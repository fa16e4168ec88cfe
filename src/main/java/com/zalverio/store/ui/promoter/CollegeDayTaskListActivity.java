/*
 * Shows one day's tasks of a college group in a pull-to-refresh list, with the day name as a large
 * header row. Group id, group status and a last-day flag come from the launching intent. Each
 * pull-to-refresh and each RefreshEvent asks the presenter for the group's tasks. onGetNext then
 * fills two lists: wholeTasks with every task and mDataList with what the adapter shows. A
 * trailing task whose template_id is "13" is kept out of the list and reached through the retest
 * button instead. Tapping a list item opens the detail screen with the full task list, and tapping
 * retest opens the question screen.
 */
package com.zalverio.store.ui.promoter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivityWithOutPage;
import com.zalverio.store.eventbusbean.RefreshEvent;
import com.zalverio.store.ui.promoter.contract.CollegeDayTaskListContract;
import com.zalverio.store.ui.promoter.presenter.CollegeDayTaskPresenterImpl;
import com.zalverio.store.ui.promoter.rv.DayTaskAdapter;
import com.zalverio.store.utils.AssetsUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeDayTaskListActivity extends BasePtrStyleActivityWithOutPage<CollegeTasksGroupResponse.Task, CollegeDayTaskListContract.Presenter> implements CollegeDayTaskListContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;

    @BindView(R.id.tv_retest)
    TextView tv_retest;

    /**
     * Overwritten from the "group_id" extra in initMoreData, which gives 0 when the extra is
     * absent, so 25 only holds until that method runs.
     */
    private int group_id = 25;

    /**
     * Compared with 2 in onGetNext: the retest button shows only when both this and the retest
     * task's own status are 2.
     */
    private int group_status;

    /**
     * Only forwarded here, to the detail and question screens under "it_college_last_day".
     */
    private boolean isLastDay;

    private String content;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_day_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeDayTaskListContract.Presenter onSetPresent() {
        return new CollegeDayTaskPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        Intent intent = getIntent();
        String group_name = intent.getStringExtra("group_name");
        group_id = intent.getIntExtra("group_id", 0);
        group_status = intent.getIntExtra("group_status", 0);
        isLastDay = intent.getBooleanExtra("it_college_last_day", false);
        // A missing or empty name falls back to "Day1", so the header never renders blank.
        if (TextUtils.isEmpty(group_name)) group_name = "Day1";

        // The header is built in code: 30sp text in a font loaded from assets, with 15dp margins
        // on the top, left and bottom but none on the right.
        TextView textView = new TextView(this);
        textView.setText(group_name);
        textView.setTextColor(this.mContext.getResources().getColor(R.color.txt_gray_333333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        Typeface typeFace = AssetsUtils.getTypeFace("fonts/Baskerville-Normal.ttf");
        textView.setTypeface(typeFace);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.dp2px(15);
        params.leftMargin = DimenUtils.dp2px(15);
        params.bottomMargin = DimenUtils.dp2px(15);
        textView.setLayoutParams(params);

        mRecyclerViewAdapter.addHeaderView(textView);
    }

    @Override
    public void bindMoreEvent() {
        // Clearing the load-more listener turns off paging; each response replaces the whole day's
        // list.
        mRecyclerview.setOnLoadMoreListener(null);
        // Hidden until onGetNext finds a retest task whose status and group status are both 2.
        tv_retest.setVisibility(View.GONE);
        tv_retest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wholeTasks still ends with the retest task, because onGetNext copies the tasks
                // before dropping the retest from the shown list.
                if(wholeTasks == null || wholeTasks.isEmpty()) return;
                int size = wholeTasks.size();
                CollegeTasksGroupResponse.Task retestTask = wholeTasks.get(size - 1);
                Intent intent = new Intent(mContext, CollegeQuestion2Activity.class);
                int task_id = NumberFormatterUtils.parseInt(retestTask.task_id);
                intent.putExtra("it_college_task_id", task_id);
                intent.putExtra("it_college_last_day", isLastDay);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public CommonAdapter<CollegeTasksGroupResponse.Task> setUpDataAdapter() {
        return new DayTaskAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Pull-to-refresh reloads the same group; the result comes back through onGetNext or
        // onGetError.
        presenter.getDayTask(group_id);
    }

    /**
     * Left empty, since bindMoreEvent clears the load-more listener.
     */
    @Override
    public void onLoadMore() {
    }


    @Override
    public void onItemClick(View view, int position) {
        CollegeTasksGroupResponse.Task item = mDataList.get(position);
        // Status 1 marks a locked task. The toast asks the user to finish the study above it
        // first, and nothing opens.
        if (item.task_status == 1) {
            ToastUtils.showShort("完成上面学习方可\n解锁噢！");
            return;
        }
        Bundle bundle = new Bundle();
        // The detail screen gets the full list, retest included, plus the tapped index. Only the
        // last task is ever dropped from mDataList, so the index points at the same task in both
        // lists.
        bundle.putParcelableArrayList("it_college_task_list", wholeTasks);
        bundle.putInt("it_task_index", position);
        int task_id = NumberFormatterUtils.parseInt(item.task_id);
        bundle.putInt("it_college_task_id", task_id);
        bundle.putBoolean("it_college_last_day", isLastDay);
        turnToAct(CollegeDayDetailActivity.class, bundle);
    }


    private ArrayList<CollegeTasksGroupResponse.Task> wholeTasks = new ArrayList<>();

    @Override
    public void onGetNext(CollegeTasksGroupResponse response) {
        ArrayList<CollegeTasksGroupResponse.Task> tasks = response.tasks;
        // Both lists are cleared first, so a refresh replaces the previous tasks instead of
        // appending to them.
        mDataList.clear();
        wholeTasks.clear();
        if (tasks.isEmpty()) {
            showOverLay("empty");
        } else {
            showOverLay("content");
            completeLoad(true);
            // Copied before the retest is removed below, so wholeTasks keeps every task. For
            // example, 4 tasks ending in template "13" leave 4 in wholeTasks and 3 in mDataList.
            wholeTasks.addAll(tasks);
            int size = tasks.size() - 1;
            CollegeTasksGroupResponse.Task task = tasks.get(size);
            // A trailing template 13 task is the retest; it is shown as a button, not a list item
            if ("13".equals(task.template_id)) {
                if ((task.task_status == 2) && (group_status == 2)) {
                    tv_retest.setVisibility(View.VISIBLE);
                } else {
                    tv_retest.setVisibility(View.GONE);
                }
                // This removes the task from response.tasks itself, which is why the copy into
                // wholeTasks must come first. When the last task is not template 13, the button
                // keeps whatever visibility it had.
                tasks.remove(size);
            }
            mDataList.addAll(tasks);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetError() {
        // Delegates to the base class's error handling for the list.
        super.onGetDataError();
    }

    /**
     * Any RefreshEvent posted on the bus reloads this group on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshEvent refreshEvent) {
        presenter.getDayTask(group_id);
    }
}
