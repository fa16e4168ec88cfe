/*
 * Runs an in-course quiz or survey: it reads the course and type, loads the question list, then
 * sends the user's answers back. initData must run first, because getContents and submitAnswer
 * both use the mCourseId and mType it reads from the Intent. getContents caches the list in
 * mListContent, and submitAnswer reads the answers from that same list. On an accepted submission
 * every item is marked done, the view is told, and a StudyCourseEvent is posted so other
 * subscribers can react.
 */
package com.zalverio.store.ui.study.presenter;

import android.content.Intent;
import android.util.Base64;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.study.TestSurveyAnswerParams;
import com.base.basesdk.data.response.study.StudyResponse;
import com.base.basesdk.data.response.study.SubmitTestSurveyResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.ui.study.contract.TestSurveyContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class TestSurveyPresenterImpl extends BaseCommonPresenter<TestSurveyContract.View> implements TestSurveyContract.Presenter {

    int mCourseId;
    int mType;
    /**
     * Holds the list from the last successful load. The view receives this same list object, so
     * marking items done in submitAnswer changes what the view holds.
     */
    List<StudyResponse.DatasBean> mListContent;

    public TestSurveyPresenterImpl(TestSurveyContract.View view) {
        super(view);
    }

    @Override
    public void initData(Intent intent) {
        mCourseId = intent.getIntExtra("courseId", 0);
        // A missing "type" extra defaults to 8, so it is treated as the quiz. Values other than 8
        // or 9 leave the title unset.
        mType = intent.getIntExtra("type", 8);
        switch (mType) {
            case 8:
                view.setTitle("随堂小测");
                break;
            case 9:
                view.setTitle("问卷调查");
                break;
        }
    }

    @Override
    public void getContents() {
        // The network is used only while nothing is cached. An empty result counts as nothing, so
        // the next call requests again.
        if (mListContent == null || mListContent.isEmpty()) {
            Subscription subscription = CollegeApiWrapper.getInstance().GetTestSurveyContents(mCourseId, mType).
                    subscribe(new SimpleCommonCallBack<List<StudyResponse.DatasBean>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetContentsFail();
                        }

                        @Override
                        public void onCallNext(List<StudyResponse.DatasBean> list) {
                            mListContent = list;
                            view.onGetContentsSuccess(list);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            view.onGetContentsSuccess(mListContent);
        }
    }

    @Override
    public void submitAnswer() {
        TestSurveyAnswerParams params = new TestSurveyAnswerParams();
        params.setClient_type(1);
        params.setType(mType);
        // Each item appends its course id and its answer, each followed by '|'. For example, ids 3
        // and 5 with answers "a" and "b" give "3|5|" and "a|b|", so the two strings line up by
        // position. An empty list sends two empty strings.
        String ids = "";
        String answers = "";
        for (StudyResponse.DatasBean datasBean : mListContent) {
            ids += datasBean.getCourse_id() + "|";
            answers += getContentAnswer(datasBean) + "|";
        }
        params.setCourse_ids(ids);
        params.setAnswer(answers);
        Subscription subscription = CollegeApiWrapper.getInstance().SubmitTestSurveyAnswer(params).
                subscribe(new SimpleCommonCallBack<SubmitTestSurveyResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onSubmitAnswerFail(e.getMessage());
                    }

                    @Override
                    public void onCallNext(SubmitTestSurveyResponse baseReturn) {
                        // Status 0 means the server accepted the answers. Any other status passes
                        // the server's message to the view as a failure.
                        if (baseReturn.getStatus() == 0) {
                            //修改状态
                            for (StudyResponse.DatasBean datasBean : mListContent) {
                                // Marking items locally means a later getContents served from the
                                // cache already shows them as submitted, without a refetch.
                                datasBean.setStatus(1);
                            }
                            view.onSubmitAnswerSuccess(mType, baseReturn.getFish_num());
                            // Posted only after the view has been told, carrying the code 100 and
                            // this course id.
                            EventBus.getDefault().post(new StudyCourseEvent(100, mCourseId));
                        } else {
                            view.onSubmitAnswerFail(baseReturn.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Form type 3 answers are Base64-encoded with NO_WRAP, so they contain no line breaks and no
     * '|' that could split the joined string. Other types are sent as stored. getBytes uses the
     * platform default charset.
     */
    private String getContentAnswer(StudyResponse.DatasBean datasBean) {
        return datasBean.getForm_type() == 3 ? Base64.encodeToString(datasBean.getHistory_answer().getBytes(), Base64.NO_WRAP) : datasBean.getHistory_answer();
    }

}
