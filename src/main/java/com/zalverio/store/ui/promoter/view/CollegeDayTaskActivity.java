/*
 * Shows one day's list of CollegeTask items, passed in the launching intent, in a vertical list
 * through PromoterDayTaskAdapter. initData reads the intent first, builds the adapter and replays
 * a requested item click once. It then listens to CollegeTaskRepository for active-position
 * events, each of which marks one task finished and the next one active. The subscription is held
 * until onDestroy.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.zalverio.store.ui.promoter.repo.ActiveEvent;
import com.zalverio.store.ui.promoter.repo.CollegeTaskRepository;
import com.zalverio.store.ui.promoter.rv.PromoterDayTaskAdapter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CollegeDayTaskActivity extends UBaseActivity {
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView nvb_order_act_main;
    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_day_task;
    }

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeResultContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(
                this, getResources().getColor(R.color.bg_white_f9f9f9), 0, true);
    }

    private List<CollegeTask> datalist;
    private PromoterDayTaskAdapter dayTaskAdapter;
    /**
     * Index of an item to click as soon as the list is shown, or -1 for none; it is reset to -1
     * after use.
     */
    private int jumpPosition;
    private String taskTitle;
    private int dayPosition;
    private Subscription subscribe;
    @Override
    public void initData() {
        // Must run first, because the title, list and positions used below all come from the
        // intent extras.
        parseIntent();
        nvb_order_act_main.setmCenterText(taskTitle);
        dayTaskAdapter = new PromoterDayTaskAdapter(mContext, datalist);
        dayTaskAdapter.setDayPosition(dayPosition);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(dayTaskAdapter);

        if (jumpPosition != -1){
            // The reset afterwards means the click is replayed only once for this instance.
            dayTaskAdapter.performClickOnItem(jumpPosition);
            jumpPosition = -1;
        }

        subscribe = CollegeTaskRepository.getInstance()
                .registerActivePositionObservable()
                .subscribe(new Action1<ActiveEvent>() {
                    @Override
                    public void call(ActiveEvent activeEvent) {
                        //完成任务
                        if (activeEvent.type == 1) {
                            // Events that arrive after onDestroy has unsubscribed are dropped.
                            if (subscribe.isUnsubscribed()) return;
                            if (dayTaskAdapter != null) {
                                // The index names the newly active task. For index 2, item 1
                                // becomes status 3, and item 2 becomes status 2 and is scrolled
                                // into view if the list has more than two items. Index 0 only
                                // activates item 0.
                                int index = activeEvent.index;
                                if (index - 1>=0) {
                                    CollegeTask finishOne = datalist.get(index - 1);
                                    finishOne.task_status = 3;
                                    dayTaskAdapter.notifyItemChanged(index - 1);
                                }
                                if (datalist.size() > index) {
                                    CollegeTask activeOne = datalist.get(index);
                                    activeOne.task_status = 2;
                                    dayTaskAdapter.notifyItemChanged(index);
                                    recyclerView.smoothScrollToPosition(index);
                                }
                            }
                        }
                    }
                });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        datalist = (List<CollegeTask>) intent.getSerializableExtra("it_college_task_list");
        // A missing extra gives -1, which means no automatic click; the day position defaults to
        // 0.
        jumpPosition = intent.getIntExtra("it_college_task_day_jump_position", -1);
        dayPosition = intent.getIntExtra("it_college_day_position", 0);
        taskTitle = intent.getStringExtra("it_promoter_task_title");
    }

    @Override
    public void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repository stream from updating this activity's list after it is destroyed.
        subscribe.unsubscribe();
    }
}
