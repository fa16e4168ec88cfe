/*
 * Runs a paged quiz for one task. initData reads the task id and last-day flag from the launching
 * intent and asks the presenter for the question list. onGetQuestionNext stores that list and
 * shows the first question in a CollegeQuestion2Fragment inside fl_container. The fragment reports
 * each pick through setConfirm, which records it with the presenter and in tempAnswer and
 * tempRight. The confirm and cancel buttons move forward or back by asking the presenter for a new
 * index, then the question, then a fresh fragment, then progress and button state, in that order,
 * because each step reads what the one before it set. When no next question remains, confirmPost
 * opens CollegeResult2Activity, first posting the task id if no answers were recorded.
 */
package com.zalverio.store.ui.promoter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshAssessEvent;
import com.zalverio.store.ui.promoter.contract.CollegeQuestion2Contract;
import com.zalverio.store.ui.promoter.presenter.CollegeQuestion2PresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as the listener for every question fragment it creates.
 */
public class CollegeQuestion2Activity extends UBaseActivity<CollegeQuestion2Contract.Presenter> implements CollegeQuestion2Contract.View, CollegeQuestion2Fragment.QuestionListener {

    @BindView(R.id.nvb_order_act_main) NavigationBarView mNvbOrderActMain;
    @BindView(R.id.fl_container) FrameLayout frameLayout;
    @BindView(R.id.progress_title) ProgressBar progressBar;
    @BindView(R.id.tv_progress) TextView mTvProgress;
    @BindView(R.id.btn_confirm) Button btn_confirm;
    @BindView(R.id.btn_cancel) Button btn_cancel;

    /**
     * Correctness flag for the answer now on screen; it is passed to goToNextQuestion together
     * with tempAnswer when confirm is pressed.
     */
    private boolean tempRight;
    /**
     * Read from the intent with a default of 0; it is used for loading, for retry, and is passed
     * on to the result screen.
     */
    private int task_id;
    /**
     * Becomes the form type "1" or "0" on the result intent and is also forwarded as-is.
     */
    private boolean lastDay;
    /**
     * Posts to the main looper; onDestroy clears its pending work before dropping it.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Zero-based index of the question on screen; the presenter turns it into a question and
     * computes the next and previous indexes.
     */
    private int question_index;
    /**
     * Null until onGetQuestionNext runs, so updateProgress, setBtnState and the first/last checks
     * need the list to be loaded first.
     */
    private ArrayList<CollegeQuestion> questions;
    private CollegeQuestion currentQuestion;
    /**
     * Letter answer for the question on screen; while it is null or empty, confirm only shows a
     * toast.
     */
    private String tempAnswer;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_question2;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeQuestion2Contract.Presenter onSetPresent() {
        return new CollegeQuestion2PresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_white_FAFEFF), 0, true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        task_id = intent.getIntExtra("it_college_task_id", 0);
        lastDay = intent.getBooleanExtra("it_college_last_day", false);
        presenter.getCurrentQuestions(task_id);
    }

    private void getCurrentQuestion() {
        // A null result here is what goToNextQuestion treats as the end of the quiz.
        currentQuestion = presenter.getNextQuestion(question_index);
    }

    private void updateProgress() {
        // Progress is one-based, e.g. index 2 of 5 questions gives a bar at 3 of 5 and the text
        // "3/5".
        int progress = question_index + 1;
        int max = questions.size();
        // The max is set before the progress so the new value is not clamped to an earlier,
        // smaller max.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        String str = progress + "/" + max;
        mTvProgress.setText(str);
    }

    @NonNull
    private CollegeQuestion2Fragment createNewQuestionFragment() {
        CollegeQuestion2Fragment fragment = new CollegeQuestion2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("it_college_question", currentQuestion);
        // The last flag is true only at the final index, e.g. index 4 of 5 questions.
        bundle.putBoolean("it_college_question_last", question_index + 1 == questions.size());
        bundle.putBoolean("it_college_question_first", question_index == 0);
        //是否直接跳转到上一个问题，如果是的话要把上一次的答案也带过去
        String answer = presenter.getAnswerByIndex(question_index);
        // A stored answer is passed to the fragment so it can re-select the option when revisited.
        // tempAnswer and tempRight are reset here so confirm stores what the question now shown has.
        if (!TextUtils.isEmpty(answer)) {
            bundle.putString("it_college_answer", answer);
            tempAnswer = answer;
            // The presenter's filter list holds indexes; a stored answer whose index is in that
            // list counts as not right, and any other counts as right.
            tempRight = !presenter.getFilterQuestionList().contains(question_index);
        } else {
            tempAnswer = null;
        }
        fragment.setArguments(bundle);
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void bindEvent() {
        mNvbOrderActMain.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFinish();
            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                presenter.getCurrentQuestions(task_id);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLastQuestion();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no answer, the toast text depends on whether this is the last question;
                // otherwise the stored answer and flag are used to advance.
                if (TextUtils.isEmpty(tempAnswer)) {
                    boolean isLast = (question_index + 1 == questions.size());
                    if (isLast) {
                        ToastUtils.showShort("还有题没答完哟，请完成所有答题！");
                    } else {
                        ToastUtils.showShort("还没有答题哟！");
                    }
                } else {
                    goToNextQuestion(tempAnswer, tempRight);

                }
            }
        });
    }

    private void onBackFinish() {
        // Only the dialog's confirm action closes the activity; no handler is given for the other
        // button.
        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"返回视同放弃作答，下次进入要从第一题开始作答。确定要返回吗？"}, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void goToLastQuestion() {
        findLastIndex();
        getCurrentQuestion();
        CollegeQuestion2Fragment fragment = createNewQuestionFragment();
        replaceFragmentWithAnimation(fragment, false);
        updateProgress();
        mNvbOrderActMain.setUnderLineShow(false);
        setBtnState();
    }

    @Override
    public void setConfirm(String answer, boolean right) {
        if (currentQuestion != null) {
            boolean flag = !TextUtils.isEmpty(answer);
            updateBtnState(flag);
            tempAnswer = answer;
            tempRight = right;
            String qid = currentQuestion.qid;
            presenter.addAnswer(qid, answer, tempRight, question_index);
        }
    }

    private void updateBtnState(boolean flag) {
        btn_confirm.setSelected(flag);
    }

    /**
     * Hides cancel on the first question and labels confirm as submit on the last one, e.g. index
     * 0 of 1 question shows no cancel and a submit label.
     */
    private void setBtnState() {
        boolean last = (question_index + 1 == questions.size());
        boolean first = question_index == 0;
        if (first) {
            btn_cancel.setVisibility(View.GONE);
            btn_confirm.setText(last ? "提交" : "下一题");
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            if (last) {
                btn_confirm.setText("提交");
            } else {
                btn_confirm.setText("下一题");
                updateBtnState(false);
            }
        }

        // This check runs last and overrides the earlier updateBtnState call, so the selected look
        // always matches whether the presenter holds an answer for this index.
        String answer = presenter.getAnswerByIndex(question_index);
        if (!TextUtils.isEmpty(answer)) {
            updateBtnState(true);
        }else {
            updateBtnState(false);
        }
    }

    private void findLastIndex() {
        question_index = presenter.findLastIndex(question_index);
    }

    @Override
    public void goToNextQuestion(String answer, boolean right) {
        // With no current question there is nothing to record, so the quiz is submitted directly.
        if (currentQuestion == null) {
            confirmPost();
        } else {
            String qid = currentQuestion.qid;
            // The answer is stored again under the current index before the index moves on, so the
            // pick is kept even if setConfirm was not called for it.
            presenter.addAnswer(qid, answer, right, question_index);
            findNextIndex();
            getCurrentQuestion();
            if (currentQuestion == null) {
                confirmPost();
            } else {
                CollegeQuestion2Fragment fragment = createNewQuestionFragment();
                replaceFragmentWithAnimation(fragment, true);
                updateProgress();
                mNvbOrderActMain.setUnderLineShow(false);
                setBtnState();
            }
        }
    }

    private void confirmPost() {
        // With zero answers the presenter posts the task id first, and onPostTaskId then opens the
        // result screen; otherwise the result screen opens at once.
        int answerCount = presenter.getAnswerCount();
        Intent intent = new Intent(mContext, CollegeResult2Activity.class);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_college_answer_count", answerCount);
        intent.putExtra("it_college_form_type", lastDay ? "1" : "0");
        intent.putExtra("it_college_last_day", lastDay);
        if (answerCount == 0) {
            presenter.postTaskId(task_id);
        } else {
            mContext.startActivity(intent);
            finish();
        }
    }

    /**
     * 找到下一个可以展示的 question index
     */
    private void findNextIndex() {
        question_index = presenter.findNextIndex(question_index);
    }

    private void replaceFragmentWithAnimation(Fragment newFragment, boolean doForward) {
        // Forward motion slides the new question in from the right and the old one out to the
        // left; backward motion uses the mirror-image animations.
        if (doForward) {
            // commitAllowingStateLoss lets the replace go ahead even after the activity state has
            // been saved, at the cost of losing the transaction if that state is later restored.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.promoter_anim_slide_right_in, R.anim.promoter_anim_slide_left_out, R.anim.promoter_anim_slide_left_in, R.anim.promoter_anim_slide_right_out).replace(R.id.fl_container, newFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.promoter_anim_slide_left_in, R.anim.promoter_anim_slide_right_out, R.anim.promoter_anim_slide_left_out, R.anim.promoter_anim_slide_right_in).replace(R.id.fl_container, newFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onScrollYChange(boolean scrollY) {
        mNvbOrderActMain.setUnderLineShow(scrollY);
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before the handler reference is cleared so nothing queued
        // runs after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler = null;
        super.onDestroy();
    }

    @Override
    public void onPostTaskId() {
        // Posts a RefreshAssessEvent on the default EventBus before opening the result screen with
        // an answer count of 0.
        EventBus.getDefault().post(new RefreshAssessEvent());
        Intent intent = new Intent(mContext, CollegeResult2Activity.class);
        intent.putExtra("it_college_task_id", task_id);
        intent.putExtra("it_college_answer_count", 0);
        intent.putExtra("it_college_form_type", lastDay ? "1" : "0");
        intent.putExtra("it_college_last_day", lastDay);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void onGetQuestionError() {
        // The error overlay's retry callback, set in bindEvent, requests the questions again.
        showOverLay("error");
    }

    @Override
    public void onGetQuestionNext(ArrayList<CollegeQuestion> question_list) {
        // The first question is added rather than replaced, using the current question_index,
        // which is 0 on a first load.
        showOverLay("content");
        questions = question_list;
        getCurrentQuestion();
        updateProgress();
        CollegeQuestion2Fragment fragment = createNewQuestionFragment();
        addFragment(fragment, R.id.fl_container);
        setBtnState();
    }

    @Override
    public void onBackPressed() {
        onBackFinish();
    }
}
