/*
 * Declares a question screen contract. View receives a list of CollegeQuestion, an error or a
 * post-task signal, and Presenter takes the question list, records each answer with its
 * correctness and index, and moves between questions by integer index.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface CollegeQuestion2Contract {
    interface View extends BaseView {

        void onGetQuestionNext(ArrayList<CollegeQuestion> questions);

        void onGetQuestionError();

        void onPostTaskId();
    }

    interface Presenter extends BasePresenter {

        void getCurrentQuestions(int taskId);

        void postTaskId(int taskId);

        void setQuestions(ArrayList<CollegeQuestion> questions);

        void addAnswer(String question_id, String content, boolean isRight, int index);

        int getAnswerCount();

        void setNotWrongMode(ArrayList<Integer> noWrongArray);

        CollegeQuestion getNextQuestion(int index);

        int findNextIndex(int index);

        /**
         * findLastIndex and getAnswerByIndex, like getCurrentQuestions, exist only here and not in
         * CollegeQuestionContract, which in turn has uploadAnswer.
         */
        int findLastIndex(int index);

        String getAnswerByIndex(int index);

        ArrayList<Integer> getFilterQuestionList();
    }
}
