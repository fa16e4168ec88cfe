/*
 * Declares a question screen contract with a single View callback, onPostTaskId. Presenter takes
 * questions, records answers with a correctness flag and index, moves forward by index, filters
 * questions and, unlike CollegeQuestion2Contract, offers uploadAnswer.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface CollegeQuestionContract {
    interface View extends BaseView {

        void onPostTaskId();
    }

    interface Presenter extends BasePresenter {

        void postTaskId(int taskId);

        void setQuestions(ArrayList<CollegeQuestion> questions);


        void addAnswer(String question_id, String content, boolean isRight, int index);

        int getAnswerCount();


        ArrayList<Integer> getFilterQuestionList();


        int findNextIndex(int index);

        CollegeQuestion getNextQuestion(int index);

        void setNotWrongMode(ArrayList<Integer> noWrongArray);

        void uploadAnswer();
    }
}
