/*
 * Contract for the test survey screen: the presenter is set up from an Intent, loads the question
 * records and submits answers. The view gets a title and the question list, and after submitting
 * either the right count with the question count or an error message.
 */
package com.zalverio.store.ui.study.contract;

import android.content.Intent;

import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public class TestSurveyContract {

    public interface Presenter extends BasePresenter {

        void initData(Intent intent);

        void getContents();

        void submitAnswer();

    }

    public interface View extends BaseView {

        void setTitle(String title);

        void onGetContentsSuccess(List<StudyResponse.DatasBean> resultList);

        void onGetContentsFail();

        void onSubmitAnswerSuccess(int right_num, int question_num);

        void onSubmitAnswerFail(String msg);

    }

}
