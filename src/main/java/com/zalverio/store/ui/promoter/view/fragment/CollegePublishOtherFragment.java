/*
 * Final page of the publish pager: it shows a button naming the next task and, on tap, asks the
 * shared presenter to post the current task id. The button disables itself on tap and stays
 * disabled until setNextButtonEnable is called, which CollegePublishFragment forwards. Task id and
 * next task must be set before initData.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;

public class CollegePublishOtherFragment extends BaseFragment<CollegeArticleContract.Presenter> implements ButtonEnableInterface {

    @BindView(R.id.btn_next)
    Button mButtonNext;

    private int task_id;//任务id
    private CollegeTask collegeTask;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_publish_static;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeArticleContract.Presenter onSetPresent() {
        return (CollegeArticleContract.Presenter) mContext.getPresenter();
    }

    @Override
    public void initData() {
        super.initData();

        // Without a next task the button is hidden, so it cannot be tapped.
        if (collegeTask != null) {
            String title = "下一篇:" + collegeTask.task_title;
            mButtonNext.setText(title);
        } else {
            mButtonNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first means further taps do nothing until setNextButtonEnable
                // re-enables the button.
                v.setEnabled(false);
                presenter.postTaskById(task_id);
            }
        });
    }

    public void etNextButtonEnable() {

    }

    public void setPromoterTaskNext(CollegeTask nextTask) {
        this.collegeTask = nextTask;
    }

    @Override
    public void setNextButtonEnable() {
        // The null check covers calls made while the button is not bound.
        if (mButtonNext != null)
            mButtonNext.setEnabled(true);
    }

    public void setTask_id(int taskId) {
        this.task_id = taskId;
    }
}
