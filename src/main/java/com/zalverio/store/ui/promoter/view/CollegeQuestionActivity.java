/*
 * Runs a quiz one question at a time. The question list, and an optional list of indices to retry,
 * come from the launching Intent and are handed to the presenter. The question fragment reports
 * each answer, which is recorded before the presenter picks the next index. Each question gets its
 * own fragment in the container, swapped in with a slide animation after 3000 ms. When no question
 * is left, answers are uploaded and the result screen opens: through the presenter's task-post
 * callback on a count of 100, otherwise after a delay with the wrong list and questions attached
 * for a retry.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeQuestionContract;
import com.zalverio.store.ui.promoter.helper.TaskGroupUIHelper;
import com.zalverio.store.ui.promoter.presenter.CollegeQuestionPresenterImpl;
import com.zalverio.store.ui.promoter.view.fragment.CollegeQuestionFragment;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 做题 Activity
 */

public class CollegeQuestionActivity extends UBaseActivity<CollegeQuestionContract.Presenter>
        implements CollegeQuestionContract.View, CollegeQuestionFragment.QuestionListener {
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView mNvbOrderActMain;
    @BindView(R.id.fl_container)
    FrameLayout frameLayout;
    /**
     * Task id read from the Intent; it is forwarded to the result screen and posted through the
     * presenter when the answer count reaches 100.
     */
    private int task_id;
    @BindView(R.id.progress_title)
    ProgressBar progressBar;
    /**
     * Required Intent extra; updateProgress reads its size, and it is passed back to the result
     * screen for retries.
     */
    private ArrayList<CollegeQuestion> questions;
    /**
     * Stays null when the launching Intent carries no wrong-index extra.
     */
    private ArrayList<Integer> wrongIndexList;
    private CollegeQuestion currentQuestion;
    /**
     * Position of the current question; after start-up only presenter.findNextIndex moves it.
     */
    private int question_index;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    /**
     * Main-looper handler that runs the delayed fragment swaps and the delayed result launch;
     * onDestroy clears it.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {

    };

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_question;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeQuestionContract.Presenter onSetPresent() {
        return new CollegeQuestionPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(
                R.color.bg_white_fafffc), 0, true);
    }

    @Override
    public void initData() {
        // parseIntent must run first because it fills questions and wrongIndexList for the
        // presenter. getCurrentQuestion must precede createNewQuestionFragment because the
        // fragment is handed currentQuestion.
        parseIntent();
        presenter.setQuestions(questions);
        presenter.setNotWrongMode(wrongIndexList);

        getCurrentQuestion();
        updateProgress();
        CollegeQuestionFragment collegeQuestionFragment = createNewQuestionFragment();
        addFragment(collegeQuestionFragment, R.id.fl_container);
    }

    private void getCurrentQuestion() {
        // The presenter returns the question for this index; a null result is how goToNextQuestion
        // detects the end of the quiz.
        currentQuestion = presenter.getNextQuestion(question_index);
    }

    private void updateProgress() {
        // Progress is one-based: with question_index 0 and 5 questions the bar is at 1 of 5 and
        // the text reads "1/5".
        int position = question_index + 1;
        int max = questions.size();
        progressBar.setMax(max);
        progressBar.setProgress(position);

        String progress = position + "/" + max;
        mTvProgress.setText(progress);
    }

    @NonNull
    private CollegeQuestionFragment createNewQuestionFragment() {
        CollegeQuestionFragment collegeQuestionFragment = new CollegeQuestionFragment();
        collegeQuestionFragment.setCollegeQuestion(currentQuestion);
        collegeQuestionFragment.setListener(this);
        return collegeQuestionFragment;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized list.
        questions = (ArrayList<CollegeQuestion>) intent.getSerializableExtra("it_college_question_list");
        task_id = intent.getIntExtra("it_college_task_id", 0);

        Serializable serializableExtra = intent.getSerializableExtra("it_college_wrong_index_list");
        // The start index defaults to 0 but is replaced by the first retry index. For example, a
        // wrong list of [2, 4] starts at index 2 and shows "3/N".
        question_index = intent.getIntExtra("it_college_question_index", 0);
        if (serializableExtra != null) {
            wrongIndexList = (ArrayList<Integer>) serializableExtra;
            if (!wrongIndexList.isEmpty()) {
                question_index = wrongIndexList.get(0);
            }
        }
    }

    @Override
    public void bindEvent() {
        mNvbOrderActMain.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFinish();
            }
        });
    }

    private void onBackFinish() {
        // Confirmation dialog; only the confirm listener finishes the activity, so dismissing
        // keeps the quiz open.
        String[] strings = {"返回视同放弃作答，下次进入要从第一题开始作答。确定要返回吗？"};
        DialogManager.getInstance().createAndroidDialogNormal(mContext
                , strings, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();

    }

    @Override
    public void goToNextQuestion(String answer, boolean isRightAnswer) {
        // The answer is recorded against the current index before findNextIndex moves it.
        String qid = currentQuestion.qid;
        presenter.addAnswer(qid, answer, isRightAnswer, question_index);
        findNextIndex();
        getCurrentQuestion();
        // No next question means the quiz is over: upload the answers, then route to the result
        // screen.
        if (currentQuestion == null) {
            presenter.uploadAnswer();
            int answerCount = presenter.getAnswerCount();
            ArrayList<Integer> wrongIndexList = presenter.getFilterQuestionList();

            Intent intent = new Intent(mContext, CollegeResultActivity.class);
            intent.putExtra("it_college_task_id", task_id);
            intent.putExtra("it_college_answer_count", answerCount);
            String formType;
            // Stage 0 maps to form type "1" and any other stage to "2". It is sent as a String,
            // which CollegeResultActivity parses back to an int.
            if (TaskGroupUIHelper.getInstance().getCurrentStage() == 0) {
                formType = "1";
            } else {
                formType = "2";
            }
            intent.putExtra("it_college_form_type", formType);
            // At 100 the result screen is not opened here; onPostTaskId opens it once the
            // presenter has posted the task.
            if (answerCount == 100) {
                // 全部答对，提交任务
                presenter.postTaskId(task_id);
            } else {
                intent.putExtra("it_college_wrong_index_list", wrongIndexList);
                intent.putExtra("it_college_question_list", questions);
                // The Intent is captured by the runnable and started 3000 ms later; this activity
                // then finishes.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.startActivity(intent);
                        finish();
                    }
                }, 3000);
            }
        } else {
            // The fragment is built now with the new currentQuestion but only swapped in 3000 ms
            // later, together with the progress update.
            final CollegeQuestionFragment newQuestionFragment = createNewQuestionFragment();
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replaceFragmentWithAnimation(newQuestionFragment);
                    updateProgress();
                    // The incoming fragment starts unscrolled, so the navigation bar underline is
                    // hidden again.
                    mNvbOrderActMain.setUnderLineShow(false);
                }
            }, 3000);
        }
    }

    private void findNextIndex() {
        question_index = presenter.findNextIndex(question_index);
    }

    private void replaceFragmentWithAnimation(Fragment newFragment) {
        // commitAllowingStateLoss is used because this runs from a delayed runnable that may fire
        // after state is saved, where commit() would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.promoter_anim_slide_right_in,
                        R.anim.promoter_anim_slide_left_out, R.anim.promoter_anim_slide_left_in, R.anim.promoter_anim_slide_right_out)
                .replace(R.id.fl_container, newFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onScrollYChange(boolean isScroll) {
        // Scroll callback from the question fragment; the underline shows only while its content
        // is scrolled.
        mNvbOrderActMain.setUnderLineShow(isScroll);
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are removed so that no delayed fragment swap or result launch runs
        // after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler = null;
        super.onDestroy();
    }

    @Override
    public void onPostTaskId() {
        // Uses the same extras as the delayed path, but the count is fixed at 100 and no question
        // or wrong lists are sent, since there is nothing to retry.
        Intent intent = new Intent(mContext, CollegeResultActivity.class);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_college_answer_count", 100);
        intent.putExtra("it_college_form_type"
                , TaskGroupUIHelper.getInstance().getCurrentStage() == 0 ? "1" : "2");
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the toolbar's left button.
        onBackFinish();
    }
}
