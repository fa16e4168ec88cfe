/*
 * Presents one quiz question with an image and up to four options. It reports the tapped answer,
 * and whether it was right, to a listener, and highlights right and wrong options through
 * item-change payloads. Empty options are left out of the list, so toOptionIndex and
 * toListPosition translate between list positions and the option letters A to D. The question must
 * be set before initData, and bindEvent uses the adapter created in initData, so initData has to
 * run first. Scroll position changes are also passed on to the listener.
 */
package com.zalverio.store.ui.promoter.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BaseFragment;
import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.promoter.rv.PromoterQuestionAdapter;
import com.zalverio.store.widget.ObservableScrollView;

import java.util.ArrayList;

public class CollegeQuestionFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.v_mask)
    View vMask;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.list_view)
    RecyclerView mList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private CollegeQuestion collegeQuestion;
    private PromoterQuestionAdapter promoterQuestionAdapter;
    private QuestionListener listener;


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_question;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void bindEvent() {
        promoterQuestionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            // This flag lives on the listener object and nothing here clears it, so only the first
            // tap is graded; later taps return at once.
            boolean isShowResult = false;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

                if (isShowResult) {
                    return;
                }
                isShowResult = true;

                String tempAnswer = answerConvertToString(position);
                // The stored answer is upper-cased and trimmed before comparing, e.g. " b" matches
                // a tap on option B.
                String answer = collegeQuestion.answer == null ? "" : collegeQuestion.answer.toUpperCase().trim();
                boolean isRightAnswer;
                // A question with no stored answer counts any tap as right.
                if (TextUtils.isEmpty(collegeQuestion.answer) || tempAnswer.equals(answer)) {
                    isRightAnswer = true;
                    promoterQuestionAdapter.notifyItemChanged(position, true);
                } else {
                    isRightAnswer = false;
                    promoterQuestionAdapter.notifyItemChanged(position, false);
                    // On a wrong choice, the tapped item is marked false and the correct one true.
                    // An answer other than A, B or C marks the D slot.
                    promoterQuestionAdapter.notifyItemChanged(answerStringToPosition(answer), true);
                }

                // Posting defers the jump to the bottom until after this click has been handled.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

                if (listener != null) {
                    // The listener receives the letter, not the list position; for example, it
                    // gets "C" when A, C and D are listed and the second row is tapped.
                    listener.goToNextQuestion(tempAnswer, isRightAnswer);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (listener != null) {
                    // Passes true once the scroll offset exceeds 10 pixels, and false at or near
                    // the top.
                    listener.onScrollYChange(y > 10);
                }
            }
        });
    }

    /**
     * Maps a list position to the letter of the listed option. A position past the listed options maps to D.
     */
    private String answerConvertToString(int position) {
        String tempAnswer;
        switch (toOptionIndex(collegeQuestion, position)) {
            case 0:
                tempAnswer = "A";
                break;
            case 1:
                tempAnswer = "B";
                break;
            case 2:
                tempAnswer = "C";
                break;
            default:
                tempAnswer = "D";
                break;
        }
        return tempAnswer;
    }

    /**
     * Maps the letter to an option index and then passes it through toListPosition, so with B
     * empty the answer C marks list row 1, not row 2.
     */
    private int answerStringToPosition(String answer) {
        int tempAnswer;
        switch (answer) {
            case "A":
                tempAnswer = 0;
                break;
            case "B":
                tempAnswer = 1;
                break;
            case "C":
                tempAnswer = 2;
                break;
            default:
                tempAnswer = 3;
                break;
        }
        return toListPosition(collegeQuestion, tempAnswer);
    }

    /**
     * Holds the options in letter order, including empty ones, so array index 0 is always A.
     */
    private static String[] optionTexts(CollegeQuestion question) {
        CollegeQuestion.Options options = question.options;
        return new String[]{options.A, options.B, options.C, options.D};
    }

    /** The index (0 = A) of the option shown at a list position; empty options are not listed. */
    public static int toOptionIndex(CollegeQuestion question, int position) {
        String[] texts = optionTexts(question);
        for (int i = 0; i < texts.length; i++) {
            // The post-decrement compares before counting down, and empty options skip it by
            // short-circuit. With B empty, position 1 passes A (becoming 0), skips B and returns 2
            // for C.
            if (!TextUtils.isEmpty(texts[i]) && position-- == 0) {
                return i;
            }
        }
        return 3;
    }

    /** The list position of the option with the index (0 = A). */
    public static int toListPosition(CollegeQuestion question, int index) {
        String[] texts = optionTexts(question);
        int position = 0;
        // Counts the listed options before the given index; with B empty, index 2 (C) gives 1, the
        // inverse of toOptionIndex. For an empty option it returns the row of the next listed one.
        for (int i = 0; i < index; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                position++;
            }
        }
        return position;
    }

    @Override
    public void initData() {
        // Options are added in A to D order with empty ones skipped, matching the counting in
        // toOptionIndex and toListPosition.
        CollegeQuestion.Options options = collegeQuestion.options;

        ArrayList<String> optionsList = new ArrayList<>();
        addOptions(options.A, optionsList);
        addOptions(options.B, optionsList);
        addOptions(options.C, optionsList);
        addOptions(options.D, optionsList);

        promoterQuestionAdapter = new PromoterQuestionAdapter(mContext, optionsList);
        // With its own scrolling turned off, the list leaves scrolling to the outer scroll view.
        mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //直接禁止垂直滚动
                return false;
            }
        });
        mList.setAdapter(promoterQuestionAdapter);

        mTvTitle.setText(collegeQuestion.question);
        ImageLoadUtils.loadImage(collegeQuestion.img, mIvTitle);
    }

    /**
     * Skips null or empty texts so that no blank row is listed.
     */
    private void addOptions(String optionA, ArrayList<String> optionsList) {
        if (!TextUtils.isEmpty(optionA)) {
            optionsList.add(optionA);
        }
    }

    public void setCollegeQuestion(CollegeQuestion collegeQuestion) {
        this.collegeQuestion = collegeQuestion;
    }

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback to the host: goToNextQuestion gets the chosen letter and whether it matched, and
     * onScrollYChange says whether the content is scrolled past 10 px.
     */
    public interface QuestionListener {
        void goToNextQuestion(String answer, boolean isRight);

        void onScrollYChange(boolean isShow);
    }

}
