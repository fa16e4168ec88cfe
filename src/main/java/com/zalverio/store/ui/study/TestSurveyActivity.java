/*
 * Runs a paged quiz or survey: it requests question content through the presenter, shows each item
 * on a ViewPager page, and drives a single next button whose label switches between next question,
 * submit and return to class. Two modes follow from the items' status values. While any item has
 * status 0, the progress bar counts answered items and the last-page submit stays disabled until
 * all are answered. Once no item has status 0, progress follows the page position instead. The
 * presenter calls back with load and submit results, which swap overlays, the result panel and
 * toasts.
 */
package com.zalverio.store.ui.study;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.listener.SimplePageChangeListener;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeChooseDialog;
import com.zalverio.store.ui.study.adapter.test_survey.TestSurveyPagerAdapter;
import com.zalverio.store.ui.study.contract.TestSurveyContract;
import com.zalverio.store.ui.study.presenter.TestSurveyPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NavigationBarView;

import java.util.List;

public class TestSurveyActivity extends UBaseActivity<TestSurveyContract.Presenter> implements TestSurveyContract.View, OverLayout.OnRetryCallback, TestSurveyPagerAdapter.AnswerListener {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.pb_question)
    ProgressBar mPbQuestion;
    @BindView(R.id.vp_question)
    ViewPager mVpQuestion;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_result_tips)
    TextView mTvResultTips;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.fl_next)
    FrameLayout mFlNext;
    @BindView(R.id.btn_result)
    Button mBtnResult;

    /**
     * 当前viewpager显示的题目
     */
    int mCurPagePosition;
    /**
     * Null until the first successful load, and clickBack checks for that; each later load
     * replaces it.
     */
    TestSurveyPagerAdapter mPagerAdapter;
    /**
     * Built on the first back press made before submission, then reused for later presses.
     */
    CollegeChooseDialog mExitConfirmDialog;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_study_test_survey;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public TestSurveyContract.Presenter onSetPresent() {
        return new TestSurveyPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Keeps up to three pages on each side of the current one attached, so nearby question
        // views are not recreated while swiping.
        mVpQuestion.setOffscreenPageLimit(3);

        ViewGroup.LayoutParams layoutParams = mVpQuestion.getLayoutParams();
        // Narrows the pager to the screen width less 60dp; if dp2px(60) is 180px on a 1080px
        // screen, the pager is 900px wide.
        layoutParams.width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(60);
        mVpQuestion.setLayoutParams(layoutParams);

        // Touches anywhere in the surrounding frame, including the margins outside the narrowed
        // pager, are handed to the pager, so swipes there still turn pages; the pager's result
        // decides whether the touch is consumed.
        mFlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVpQuestion.dispatchTouchEvent(event);
            }
        });

        mVpQuestion.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tracked position in step with swipes as well as with button taps.
                mCurPagePosition = position;
                // On the last page the label depends on mode (return to class once submitted,
                // submit otherwise), and updateNextButtonState then decides whether it can be
                // tapped; every other page gets an enabled next question button.
                if (mCurPagePosition == mPagerAdapter.getListContent().size() - 1) {
                    if (isSubmited()) {
                        mTvNext.setText("返回课堂");
                    } else {
                        mTvNext.setText("提交");
                    }
                    updateNextButtonState();
                } else {
                    mTvNext.setText("下一题");
                    mTvNext.setAlpha(1);
                    mFlNext.setClickable(true);
                }

                //隐藏软键盘
                View view = TestSurveyActivity.this.getCurrentFocus();
                // Uses whichever view holds focus, so a text answer on the page just left stops
                // holding the keyboard open; nothing happens when no view is focused.
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger != null) {
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                // In submitted mode progress tracks the page: position 2 of 4 items gives (2 + 1)
                // * 100 / 4 = 75. Otherwise onAnswer owns the bar.
                if (isSubmited()) {
                    mPbQuestion.setProgress((position + 1) * 100 / mPagerAdapter.getListContent().size());
                }

            }
        });

    }

    @Override
    public void initData() {
        // The presenter reads its input from the launching intent before OnRetry shows the loading
        // overlay and requests content; registering the retry callback afterwards lets the error
        // overlay run the same load again.
        presenter.initData(getIntent());
        OnRetry();
        setOnRetryCallback(this);
    }

    @Override
    public void bindEvent() {
        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    @Override
    @OnClick({R.id.fl_next, R.id.btn_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_next:
                // The label acts as the mode flag here: once it reads return to class, a tap
                // closes the screen instead of moving or submitting.
                if ("返回课堂".equals(mTvNext.getText().toString())) {
                    finish();
                } else {
                    // On the last page the tap submits; the loading dialog stays until
                    // onSubmitAnswerSuccess or onSubmitAnswerFail hides it.
                    if (mCurPagePosition == mPagerAdapter.getListContent().size() - 1) {
                        showLoadingDialog("提交中，请稍候");
                        presenter.submitAnswer();
                    } else {
                        // Pre-increments the field so it is correct at once; onPageSelected then
                        // stores the same value.
                        mVpQuestion.setCurrentItem(++mCurPagePosition);
                    }
                }
                break;
            case R.id.btn_result:
                // Reloads the content; a successful load hides the result panel again and rebuilds
                // the pages.
                presenter.getContents();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    public void clickBack() {
        // Asks for confirmation only when content has loaded and some item still has status 0;
        // before the first load or after submission it closes directly.
        if (mPagerAdapter != null && !isSubmited()) {
            if (mExitConfirmDialog == null) {
                mExitConfirmDialog = new CollegeChooseDialog(this);
                // The first button only dismisses, so the user keeps answering; the second
                // dismisses and finishes the activity.
                mExitConfirmDialog.bindData("题目没答完，现在退出不记录答题情况哦", "继续答题", "去意已决", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExitConfirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExitConfirmDialog.dismiss();
                        finish();
                    }
                });
            }
            mExitConfirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void OnRetry() {
        // Shows the loading overlay before the request; onGetContentsSuccess or onGetContentsFail
        // then replaces it with the content or error overlay.
        showOverLay("load");
        presenter.getContents();
    }

    @Override
    public void setTitle(String title) {
        mNbv.setmCenterText(title);
    }

    @Override
    public void onGetContentsSuccess(List<StudyResponse.DatasBean> list) {
        showOverLay("content");
        mLlResult.setVisibility(View.GONE);
        mTvNext.setText("下一题");

        // Each load builds a new adapter over the returned list and resets the tracked position to
        // the first page.
        mPagerAdapter = new TestSurveyPagerAdapter(list, this);
        mVpQuestion.setAdapter(mPagerAdapter);

        mCurPagePosition = 0;
        // An empty list counts as submitted because isSubmited finds no status 0, so the guard
        // below skips the division and the last-page check (0 == -1) fails.
        if (isSubmited()) {
            if (!mPagerAdapter.getListContent().isEmpty()) {
                // The first page of a submitted set shows its share of the bar, e.g. 100 / 3 = 33
                // for three items.
                mPbQuestion.setProgress(100 / mPagerAdapter.getListContent().size());
            }
            // With a single item the first page is also the last, so the button is set to return
            // to class right away.
            if (mCurPagePosition == mPagerAdapter.getListContent().size() - 1) {
                mTvNext.setText("返回课堂");
                updateNextButtonState();
            }
        } else {
            // In unsubmitted mode progress comes from the answered count, not the page.
            onAnswer();
        }
    }

    @Override
    public void onAnswer() {
        // Runs after a load and on the adapter's answer callback; an item counts as answered when
        // its history answer text is non-empty.
        final List<StudyResponse.DatasBean> listContent = mPagerAdapter.getListContent();
        int answerCount = 0;
        for (StudyResponse.DatasBean content : listContent) {
            if (!TextUtils.isEmpty(content.getHistory_answer())) {
                answerCount++;
            }
        }

        // Integer percentage: 2 of 3 answered gives 66, and only all answered reaches exactly 100,
        // which unlocks submit.
        mPbQuestion.setProgress(answerCount * 100 / listContent.size());

        // Only the last page's button depends on completeness; other pages keep it enabled.
        if (mCurPagePosition == listContent.size() - 1) {
            updateNextButtonState();
        }
    }

    private void updateNextButtonState() {
        // Return to class is always tappable; otherwise the button is enabled only at exactly 100
        // progress and is otherwise dimmed to half opacity and made unclickable.
        if ("返回课堂".equals(mTvNext.getText().toString())) {
            mTvNext.setAlpha(1f);
            mFlNext.setClickable(true);
        } else if (mPbQuestion.getProgress() == 100) {
            mTvNext.setAlpha(1f);
            mFlNext.setClickable(true);
        } else {
            mTvNext.setAlpha(0.5f);
            mFlNext.setClickable(false);
        }
    }

    private boolean isSubmited() {
        // Submitted means no item has status 0; the loop stops at the first such item, and an
        // empty list yields true.
        boolean isSubmited = true;
        for (StudyResponse.DatasBean content : mPagerAdapter.getListContent()) {
            if (content.getStatus() == 0) {
                isSubmited = false;
                break;
            }
        }
        return isSubmited;
    }

    @Override
    public void onGetContentsFail() {
        showOverLay("error");
    }

    @Override
    public void onSubmitAnswerSuccess(int type, int score) {
        hideLoadingDialog();
        // Shows the result panel and relabels the button, so the next tap on it closes the screen.
        mLlResult.setVisibility(View.VISIBLE);
        mTvNext.setText("返回课堂");

        // Type 8 shows one tip with the result button, and type 9 shows another tip without it;
        // any other type leaves the tip and the button as they were.
        switch (type) {
            case 8:
                mTvResultTips.setText("棒棒哒！再接再厉！");
                mBtnResult.setVisibility(View.VISIBLE);
                break;
            case 9:
                mTvResultTips.setText("感谢您真诚的反馈！有了您的帮助， 我们会更加快速成长。");
                mBtnResult.setVisibility(View.GONE);
                break;
        }

        // A positive score shows a custom toast built from an inflated layout with the coin count;
        // zero or a negative score shows nothing extra.
        if (score > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.study_testsurvey_fish, null);
            TextView tvCoinCount = ((TextView) view.findViewById(R.id.tv_coin_count));
            tvCoinCount.setText("孩宝币 +" + score);
            ToastUtils.showShort(view);
        }
    }

    @Override
    public void onSubmitAnswerFail(String msg) {
        // Hides the submit dialog and shows the presenter's message; the button keeps its submit
        // label, so the user can try again.
        hideLoadingDialog();
        ToastUtils.showShort(msg);
    }
}
