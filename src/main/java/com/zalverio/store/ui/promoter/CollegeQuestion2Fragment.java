/*
 * Shows one quiz question. initData reads the question, the position flags and any stored answer
 * from the arguments, lists only the non-empty options A to D, and re-selects a stored answer.
 * Each tap toggles the selection, works out its letter and whether it matches the answer key, and
 * reports both through setConfirm. Scroll offsets are reported as a single past-10-pixels flag.
 */
package com.zalverio.store.ui.promoter;

import android.os.Bundle;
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
import com.zalverio.store.ui.promoter.view.fragment.CollegeQuestionFragment;
import com.zalverio.store.widget.ObservableScrollView;

import java.util.ArrayList;

public class CollegeQuestion2Fragment extends BaseFragment {


    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.iv_title) ImageView mIvTitle;
    @BindView(R.id.list_view) RecyclerView mList;
    @BindView(R.id.scrollView) ObservableScrollView scrollView;
    @BindView(R.id.v_mask) View vMask;
    private CollegeQuestion collegeQuestion;
    private QuestionListener listener;
    boolean isRightAnswer = false;//答案是否正确
    private boolean isLast;
    private boolean isFirst;
    private PromoterQuestionAdapter promoterQuestionAdapter;
    private int tempPosition = -1;//当前的选项，如果又点击该选项时，取消选中
    /**
     * Letter of the selected option, or null when nothing is selected; it is seeded from the
     * arguments when a question is revisited.
     */
    private String answer;


    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_frg_question2;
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
        // Tapping toggles one selection. The previous row is redrawn unselected, and the tapped
        // row is either cleared or selected with its correctness worked out.
        promoterQuestionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String tempAnswer = answerConvertToString(position);//点击的答案
                // The key is uppercased and trimmed so a key such as "b " matches the uppercase
                // letter produced for the tap.
                String rightAnswer = collegeQuestion.answer == null ? null : collegeQuestion.answer.toUpperCase().trim();//正确的答案
                //更新点击之前的item状态
                if (tempPosition != position) {
                    promoterQuestionAdapter.notifyItemChanged(tempPosition, false);
                }
                //点击之后的更新
                if (tempPosition == position && tempAnswer.equals(answer)) {
                    answer = null;
                    promoterQuestionAdapter.notifyItemChanged(tempPosition, false);
                } else {
                    promoterQuestionAdapter.notifyItemChanged(position, true);
                    tempPosition = position;
                    // A question with no answer key counts any pick as right.
                    if (TextUtils.isEmpty(collegeQuestion.answer)) {
                        isRightAnswer = true;
                    } else {
                        if (tempAnswer.equals(rightAnswer)) {
                            isRightAnswer = true;
                        } else {
                            isRightAnswer = false;
                        }
                    }
                    answer = tempAnswer;

                }

                // Every tap is reported, selected or cleared, so the activity's stored answer
                // always follows the on-screen state.
                if (listener != null) {
                    listener.setConfirm(answer, isRightAnswer);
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
                    // Only whether the offset is past 10 pixels is passed on, not the offset
                    // itself.
                    listener.onScrollYChange(y > 10);

                }
            }
        });
    }

    /**
     * Maps a list position to the letter of the listed option. A position past the listed options maps to "D".
     */
    private String answerConvertToString(int position) {
        String tempAnswer;
        // The list position goes through CollegeQuestionFragment.toOptionIndex before becoming a
        // letter, because empty options are left out of the list.
        switch (CollegeQuestionFragment.toOptionIndex(collegeQuestion, position)) {
            case 0:
                tempAnswer = "A";
                break;
            case 1:
                tempAnswer = "B";
                break;
            case 2:
                tempAnswer = "C";
                break;
            case 3:
            default:
                tempAnswer = "D";
                break;
        }
        return tempAnswer;
    }

    /**
     * Reverse of answerConvertToString: a letter becomes 0 to 3 and then a list position, and
     * unknown letters are treated as "D", e.g. "C" gives 2 before mapping. The answer must not be
     * null, since a switch on a null String throws; initData calls this only for a non-empty
     * answer.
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
            case "D":
            default:
                tempAnswer = 3;
                break;
        }
        return CollegeQuestionFragment.toListPosition(collegeQuestion, tempAnswer);
    }

    @Override
    public void initData() {
        // Arguments must be present; the activity always sets them when it creates this fragment.
        Bundle bundle = getArguments();
        collegeQuestion = (CollegeQuestion) bundle.getSerializable("it_college_question");
        isLast = bundle.getBoolean("it_college_question_last");
        isFirst = bundle.getBoolean("it_college_question_first");
        answer = bundle.getString("it_college_answer");
        if (collegeQuestion != null) {
            CollegeQuestion.Options options = collegeQuestion.options;
            // Empty option texts are skipped, so rows may number fewer than four and need not line
            // up one to one with letters.
            ArrayList<String> optionsList = new ArrayList<>();
            addOptions(options.A, optionsList);
            addOptions(options.B, optionsList);
            addOptions(options.C, optionsList);
            addOptions(options.D, optionsList);
            promoterQuestionAdapter = new PromoterQuestionAdapter(mContext, optionsList);
            // The list does not scroll itself, leaving vertical scrolling to the enclosing
            // ObservableScrollView, whose offset is reported.
            mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mList.setAdapter(promoterQuestionAdapter);
            mTvTitle.setText(collegeQuestion.question);
            ImageLoadUtils.loadImage(collegeQuestion.img, mIvTitle);
            if (!TextUtils.isEmpty(answer)) {
                int position = answerStringToPosition(answer);
                // Setting tempPosition lets a later tap on the restored option deselect it, and
                // setPosition marks that row in the adapter.
                tempPosition = position;
                promoterQuestionAdapter.setPosition(tempPosition);
                promoterQuestionAdapter.notifyItemChanged(position, true);
            }

        }
    }


    private void addOptions(String result, ArrayList<String> options) {
        if (!TextUtils.isEmpty(result)) {
            options.add(result);
        }
    }

    /**
     * Must be set before the user taps; the activity sets it when it builds the fragment.
     */
    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    /**
     * Of these callbacks, this fragment itself only calls setConfirm and onScrollYChange.
     */
    public interface QuestionListener {
        /**
         * @param answer 答案
         */
        void setConfirm(String answer, boolean right);

        void goToNextQuestion(String answer, boolean right);

        void goToLastQuestion();

        void onScrollYChange(boolean scrollY);
    }


}
