/*
 * Exam start page: one button launches the question screen with the question list and task id the
 * host set through the setters, then closes the host activity. The presenter comes from the host,
 * and initData does nothing.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.module.base.BaseFragment;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.contract.CollegeArticleContract;
import com.zalverio.store.ui.promoter.view.CollegeQuestionActivity;

import java.util.ArrayList;

/**
 * 文章考试页面
 */
public class CollegeExamFragment extends BaseFragment<CollegeArticleContract.Presenter> {

    @BindView(R.id.btn_next)
    Button mBtnNext;

    private ArrayList<CollegeQuestion> question_list;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_exame;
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
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when checkHttp fails; finishing the host after starting the
                // question screen means back does not return here.
                if (checkHttp()){
                    Intent intent = new Intent(mContext,CollegeQuestionActivity.class);
                    intent.putExtra("it_college_question_list",question_list);
                    intent.putExtra("it_college_task_id",task_id);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Read at click time, so this and the task id must be set before the user taps.
     */
    public void setQuestion_list(ArrayList<CollegeQuestion> question_list) {
        this.question_list = question_list;
    }

    private int task_id;
    public void setTaskId(int task_id) {
        this.task_id = task_id;
    }
}
