/*
 * Shows a task's welfare entries in a vertical list with a Next button that posts the task through
 * the presenter shared with the host activity. Callers set the entries, task id and next task
 * before initData runs. With no next task the button is hidden; otherwise it shows "下一篇:" plus
 * that task's title. A click disables the button until setNextButtonEnable enables it again.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegePromoterWelfare;
import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.rv.PromoterWelfareAdapter;

import java.util.ArrayList;

public class CollegeWelfareFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {
    @BindView(R.id.list_view)
    RecyclerView mList;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private ArrayList<CollegePromoterWelfare> promoter_welfare;
    private int task_id;
    private CollegeTask mNextTask;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_welfare;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        // Shares the host activity's presenter; the cast fails if mContext does not supply a
        // CollegeArticleContract.Presenter.
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when checkHttp returns true is the button disabled and the task posted,
                // which blocks duplicate posts until re-enabled.
                if (checkHttp()) {
                    v.setEnabled(false);
                    presenter.postTaskById(task_id);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter is built from promoter_welfare here, so setPromoter_welfare must run before
        // initData.
        PromoterWelfareAdapter promoterWelfareAdapter = new PromoterWelfareAdapter(mContext, promoter_welfare);
        mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(promoterWelfareAdapter);

        // mNextTask must be set before initData; a null value hides the button for good.
        if (mNextTask == null) {
            mBtnNext.setVisibility(View.GONE);
        } else {
            String nextTips = "下一篇:" + mNextTask.task_title;
            mBtnNext.setText(nextTips);
        }
    }

    public void setPromoter_welfare(ArrayList<CollegePromoterWelfare> promoter_welfare) {
        this.promoter_welfare = promoter_welfare;
    }

    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }

    public void setNextTask(CollegeTask nextTask) {
        mNextTask = nextTask;
    }

    @Override
    public void setNextButtonEnable() {
        // Re-enables Next after a post; does nothing while mBtnNext is null.
        if (mBtnNext != null) {
            mBtnNext.setEnabled(true);
        }
    }
}
