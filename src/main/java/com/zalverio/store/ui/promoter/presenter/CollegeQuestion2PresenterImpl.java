/*
 * Drives a question paper. getCurrentQuestions loads a task's questions and creates one answer
 * slot per question, addAnswer fills slots by index and tracks which indices were answered wrong,
 * and findNextIndex and findLastIndex move the caller through the paper. After setNotWrongMode
 * gets a non-empty index list, findNextIndex steps only through the listed questions instead of
 * going in order. addAnswer and getAnswerByIndex need the slot array, which only
 * getCurrentQuestions creates.
 */
package com.zalverio.store.ui.promoter.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.AnswerRecordParams;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.CollegePaperResponse;
import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeQuestion2Contract;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;

import rx.Subscription;

public class CollegeQuestion2PresenterImpl extends BaseCommonPresenter<CollegeQuestion2Contract.View> implements CollegeQuestion2Contract.Presenter {
    private ArrayList<CollegeQuestion> question;
    /**
     * Holds one slot per question, indexed by position in the paper; null means unanswered or
     * cleared.
     */
    private AnswerRecordParams[] paramsArrayList;
    /**
     * Holds each wrongly answered index once, in the order it was first recorded; in review mode,
     * this order is the order in which questions are revisited.
     */
    private ArrayList<Integer> wrongQuestionIndexList = new ArrayList<>();
    private int wrongIndexOffset;
    private boolean isNotWrongMode = true;//非背错题模式


    public CollegeQuestion2PresenterImpl(CollegeQuestion2Contract.View mView) {
        super(mView);
    }

    @Override
    public CollegeQuestion getNextQuestion(int question_index) {
        return question.size() > question_index ? question.get(question_index) : null;
    }

    @Override
    public void setQuestions(ArrayList<CollegeQuestion> question) {
        this.question = question;
    }

    @Override
    public void addAnswer(String question_id, String answer, boolean isRightAnswer, int question_index) {
        // An empty answer clears the slot but leaves the wrong-index list alone, so an index that
        // was wrong stays listed.
        if (TextUtils.isEmpty(answer)) {
            paramsArrayList[question_index] = null;
        } else {
            AnswerRecordParams paramsItem = new AnswerRecordParams(NumberFormatterUtils.parseInt(question_id), answer);
            paramsArrayList[question_index] = paramsItem;
            if (!isRightAnswer) {
                if (!wrongQuestionIndexList.contains(question_index)) {
                    wrongQuestionIndexList.add(question_index);
                }
            } else {
                if (wrongQuestionIndexList.contains(question_index)) {
                    // Integer.valueOf makes this call remove(Object), which removes the matching
                    // value; passing the plain int would remove by position instead.
                    wrongQuestionIndexList.remove(Integer.valueOf(question_index));
                }
            }
        }
    }

    @Override
    public int getAnswerCount() {
        // Returns the number of indices currently in the wrong list, not the number of filled
        // slots.
        return wrongQuestionIndexList.size();
    }

    @Override
    public ArrayList<Integer> getFilterQuestionList() {
        // Returns the live list, so later addAnswer calls change what the caller holds.
        return wrongQuestionIndexList;
    }

    @Override
    public void setNotWrongMode(ArrayList<Integer> wrongQuestionIndex) {
        if (wrongQuestionIndex == null || wrongQuestionIndex.isEmpty()) {
            isNotWrongMode = true;
        } else {
            isNotWrongMode = false;
            // The indices are appended to whatever the list already holds.
            wrongQuestionIndexList.addAll(wrongQuestionIndex);
        }
    }

    @Override
    public int findNextIndex(int question_index) {

        if (isNotWrongMode) {//非背错误模式，整个数组有序
            return question_index + 1;
        } else {
            //背错题模式，整个数组无序
            int size = wrongQuestionIndexList.size();
            // Example with list [2, 5, 7]: findNextIndex(5) finds 5 at position 1 and returns 7,
            // while findNextIndex(7) finds the last entry and returns Integer.MAX_VALUE, a value
            // past any question index.
            if (wrongQuestionIndexList.contains(question_index)) {
                //当前题目答错了，那么它还留在数组中，需要做一次遍历
                for (int i = 0; i < size; i++) {
                    Integer integer = wrongQuestionIndexList.get(i);
                    // integer is unboxed here, so this compares values, not Integer references.
                    if (integer == question_index) {
                        if (i + 1 < size) {
                            return wrongQuestionIndexList.get(i + 1);
                        } else {//最后一题
                            return Integer.MAX_VALUE;
                        }
                    }
                }
            } else {
                //当前题目不在错题列表中，wrongIndexOffset就是我们要找的下标
                if (!wrongQuestionIndexList.isEmpty() && wrongIndexOffset < wrongQuestionIndexList.size()) {
                    // Reached when the current index is no longer listed, for example after a
                    // right answer removed it; the next question is the list entry at
                    // wrongIndexOffset.
                    return wrongQuestionIndexList.get(wrongIndexOffset);
                }
                return Integer.MAX_VALUE;
            }
        }
        return 0;
    }

    @Override
    public void postTaskId(int id) {
        // When checkHttp() is false, nothing happens and no view callback fires.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscribe1 = CollegeApiWrapper.getInstance()
                    .PostCollegeTasksId(id + "", new PostCollegeTasksIdRequestParam())
                    .subscribe(new SimpleCommonCallBack<PostUserTasksIdResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(PostUserTasksIdResponse postUserTasksIdResponse) {
                            view.hideLoadingDialog();
                            view.onPostTaskId();
                        }

                        @Override
                        public void onCallError(Exception e) {
                            // On failure only the dialog is hidden; onPostTaskId is not called.
                            view.hideLoadingDialog();
                        }
                    });
            mCompositeSubscription.add(subscribe1);
        }
    }

    @Override
    public void getCurrentQuestions(int id) {
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscribe = CollegeApiWrapper.getInstance()
                    .GetCollegePagerByTaskId("" + id)
                    .subscribe(new SimpleCommonCallBack<CollegePaperResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(CollegePaperResponse collegePaperResponse) {
                            view.hideLoadingDialog();
                            // The slot array is rebuilt before the view is notified, so answers
                            // recorded from onGetQuestionNext land in slots that match this paper;
                            // the stored list also replaces any list set through setQuestions.
                            paramsArrayList = new AnswerRecordParams[collegePaperResponse.question_list.size()];
                            question = collegePaperResponse.question_list;
                            view.onGetQuestionNext(collegePaperResponse.question_list);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetQuestionError();
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public int findLastIndex(int currentIndex) {
        // There is no lower bound: index 0 yields -1.
        return currentIndex - 1;
    }

    @Override
    public String getAnswerByIndex(int question_index) {
        // Only the upper bound is checked; an index at or past the array length, or a null slot,
        // returns null.
        return question_index < paramsArrayList.length && paramsArrayList[question_index] != null ? paramsArrayList[question_index].answer : null;
    }
}
