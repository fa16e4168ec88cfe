/*
 * Shows a list of promoter stories, tracks which ones the user has read, and enables a next button
 * that submits the task once every story is read. The host calls setTaskId, setTaskStatus,
 * setNextTask and setPromoter_list before initData, because initData does nothing while the list
 * is null. setPromoter_list restores read indices saved in shared preferences under a per-user key
 * and marks those entries read. initData builds the adapter, registers for read events and sets
 * the button state. Each PromoterArticleEvent refreshes one row, saves its index, and enables the
 * button once the saved count matches the list size.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegePromoter;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.PromoterArticleEvent;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.rv.PromoterStoryAdapter;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeStoryFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    /**
     * Sent with postTaskById when the button is tapped, and handed to the adapter.
     */
    private int task_id;

    private PromoterStoryAdapter promoterWelfareAdapter;

    /**
     * Stays null until setPromoter_list runs.
     */
    private ArrayList<CollegePromoter> promoter_list;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.list_view)
    RecyclerView mList;
    @BindView(R.id.tv_read_tips)
    TextView mTvReadTips;
    /**
     * Indices of read stories, restored from preferences and then extended by saveHistory; its
     * size decides when the button turns on.
     */
    private ArrayList<Integer> activeIndexList;
    /**
     * When this is null, initData hides the next button.
     */
    private CollegeTask mNextTask;
    /**
     * A value of 3 makes initData mark every story read.
     */
    private int taskStatus;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_story;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // Reuses the host's presenter cast to the article contract, so the host must supply a
        // presenter of that type.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHttp()) {
                    // Disabling first stops repeated taps from posting the task twice; it stays
                    // off until setNextButtonEnable or setBtnEnable turns it on again.
                    v.setEnabled(false);
                    presenter.postTaskById(task_id);
                }
            }
        });

    }

    @Override
    public void initData() {
        if (promoter_list != null) {
            //任务状态为3时 设置所有内容item已读
            if (taskStatus == 3) {
                for (CollegePromoter collegePromoter : promoter_list) {
                    collegePromoter.isRead = true;
                }
            }
            promoterWelfareAdapter = new PromoterStoryAdapter(mContext, promoter_list);
            promoterWelfareAdapter.setTaskId(task_id);
            mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mList.setAdapter(promoterWelfareAdapter);
            int size = promoter_list.size();
            String tips = "需阅读" + size + "位推广人故事后，才能进入招募考试哦~";
            mTvReadTips.setText(tips);
            // Registration happens only when a list was supplied, after the adapter exists,
            // because onUserEvent uses the adapter.
            EventBus.getDefault().register(this);
            setBtnEnable();
            if (mNextTask == null) {
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    //判断按钮是否能点击
    private void setBtnEnable() {
        // Starts true, so an empty list leaves the button enabled.
        boolean isBtnEnable = true;
        for (CollegePromoter collegePromoter : promoter_list) {
            if (!collegePromoter.isRead) {
                isBtnEnable = false;
                break;
            }
        }
        mBtnNext.setEnabled(isBtnEnable);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void setPromoter_list(ArrayList<CollegePromoter> promoter_list) {
        this.promoter_list = promoter_list;
        // The size only sets the capacity of the restored list.
        activeIndexList = restoreHistory(promoter_list.size());
        for (Integer integer : activeIndexList) {
            // Stored indices are used directly as positions, so each one must fall inside the
            // current list.
            this.promoter_list.get(integer).isRead = true;
        }
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setNextTask(CollegeTask mNextTask) {
        this.mNextTask = mNextTask;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PromoterArticleEvent event) {
        int articleIndex = event.articleIndex;
        // The true payload lets the adapter redraw only the changed part of the row.
        promoterWelfareAdapter.notifyItemChanged(articleIndex, true);
        saveHistory(articleIndex);

        // For example, with three stories and saved indices 0, 1 and 2, the count 3 equals the
        // size 3 and the button turns on.
        if (activeIndexList.size() == promoter_list.size()) {
            mBtnNext.setEnabled(true);
        }
    }

    /**
     * 从本地记录中恢复已读的下标
     */
    private ArrayList<Integer> restoreHistory(int size) {
        ArrayList<Integer> activeIndexList = new ArrayList<>(size);
        // The user id in the key keeps each user's read history separate.
        String historyActive = SharedPreferencesUtils.getStringValue("college_story_history" + ZalveRioApplication.getUserId());
        if (!TextUtils.isEmpty(historyActive)) {
            // Empty pieces, such as those from a trailing comma, are skipped below.
            String[] activeIndex = historyActive.split(",");
            for (String indexString : activeIndex) {
                if (!TextUtils.isEmpty(indexString)) {
                    activeIndexList.add(NumberFormatterUtils.parseInt(indexString));
                }
            }
        }
        return activeIndexList;
    }

    private void saveHistory(int articleIndex) {
        // An index already recorded is ignored, so repeated reads cause no write.
        if (!activeIndexList.contains(articleIndex)) {
            activeIndexList.add(articleIndex);
            StringBuilder result = new StringBuilder();
            // Joins the indices with commas, for example 0 and 2 become "0,2", the format
            // restoreHistory splits.
            for (int i = 0; i < activeIndexList.size(); i++) {
                Integer integer = activeIndexList.get(i);
                result.append(integer);
                if (i != activeIndexList.size() - 1) {
                    result.append(",");
                }
            }
            SharedPreferencesUtils.setString(("college_story_history" + ZalveRioApplication.getUserId()), result.toString());
        }
    }

    public void setTaskStatus(int status) {
        this.taskStatus = status;
    }

    @Override
    public void setNextButtonEnable() {
        // The views may already be unbound when this is called, so the null check avoids a crash.
        if (mBtnNext != null) {
            mBtnNext.setEnabled(true);
        }
    }
}
