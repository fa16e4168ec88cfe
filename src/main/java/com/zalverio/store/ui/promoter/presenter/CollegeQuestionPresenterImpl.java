/*
 * Runs one pass through a quiz and reports it. addAnswer appends a record for every answer and
 * maintains the list of wrongly answered indices, getAnswerCount turns that list into a percentage
 * score, and uploadAnswer sends all records. In review mode, turned on by setNotWrongMode with a
 * non-empty list, findNextIndex walks only the listed indices and uses wrongIndexOffset to skip
 * entries that were answered wrong again. postTaskId posts the task and then, through the
 * CollegeTaskRepository singleton, updates credit and task status before telling the view.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.AnswerRecordParams;
import com.base.basesdk.data.param.colleage.PostUserTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.CollegeQuestion;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.ui.promoter.contract.CollegeQuestionContract;
import com.zalverio.store.ui.promoter.repo.CollegeTaskRepository;
import com.zalverio.store.ui.promoter.widget.PromoterToastUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CollegeQuestionPresenterImpl extends BaseCommonPresenter<CollegeQuestionContract.View> implements CollegeQuestionContract.Presenter {
    /**
     * Records are appended in answer order, so answering the same question twice gives two
     * records, and uploadAnswer sends them all.
     */
    private ArrayList<AnswerRecordParams> paramsArrayList = new ArrayList<>();
    private ArrayList<CollegeQuestion> question;
    private ArrayList<Integer> wrongQuestionIndexList = new ArrayList<>();
    /**
     * In review mode, counts the entries left at the front of the wrong list by repeated wrong
     * answers; findNextIndex uses this count as the position of the next entry still to visit.
     */
    private int wrongIndexOffset;//背错题模式下再次答错的题目数
    private boolean isNotWrongMode = true;//非背错题模式
    private final CollegeTaskRepository repository;

    public CollegeQuestionPresenterImpl(CollegeQuestionContract.View mView) {
        super(mView);
        repository = CollegeTaskRepository.getInstance();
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
        AnswerRecordParams paramsItem = new AnswerRecordParams(NumberFormatterUtils.parseInt(question_id), answer);
        if (isRightAnswer) {
            if (isNotWrongMode) {
//                非错题模式
                paramsArrayList.add(paramsItem);
            } else {
//                背错题模式，答对后从错题列表中移除
                paramsArrayList.add(paramsItem);
                // A right answer in review mode drops the index from the wrong list;
                // Integer.valueOf makes remove match by value rather than by position.
                if (wrongQuestionIndexList.contains(question_index)) {
                    wrongQuestionIndexList.remove(Integer.valueOf(question_index));
                }
            }
        } else {
            if (isNotWrongMode) {
//                非错题模式，记录答错的题目
                paramsArrayList.add(paramsItem);
                if (!wrongQuestionIndexList.contains(question_index)) {
                    wrongQuestionIndexList.add(question_index);
                }
            } else {
//                背错题模式
                paramsArrayList.add(paramsItem);
                // A wrong answer in review mode leaves the index in the list and only advances the
                // offset.
                wrongIndexOffset++;
            }
        }
    }

    @Override
    public int getAnswerCount() {
        int question_count = question.size();
        int wrong_answer_count = wrongQuestionIndexList.size();
        // Uses integer division and needs a non-empty question list. Example: 7 questions with 3
        // wrong give 300 / 7 = 42, so the score is 58.
        return 100 - wrong_answer_count * 100 / question_count;
    }

    @Override
    public ArrayList<Integer> getFilterQuestionList() {
        return wrongQuestionIndexList;
    }

    @Override
    public void uploadAnswer() {
        CollegeApiWrapper.getInstance().PostAnswer(paramsArrayList)
                .subscribe(new SimpleCommonCallBack<Void>(new CompositeSubscription()) {
                    @Override
                    public void onCallNext(Void aVoid) {
                        KLog.d("上报成功");
                    }

                    @Override
                    public void onCallError(Exception e) {
                        KLog.d("上报失败");
                    }
                });
    }

    @Override
    public void setNotWrongMode(ArrayList<Integer> wrongQuestionIndex) {
        if (wrongQuestionIndex == null || wrongQuestionIndex.isEmpty()) {
            isNotWrongMode = true;
        } else {
            isNotWrongMode = false;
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
            // Trace with wrong list [2, 5, 7] and offset 0: a wrong answer on 2 raises the offset
            // to 1 and keeps 2 listed, so this branch returns 5. A right answer on 5 then leaves
            // [2, 7], so the else branch returns entry 1, which is 7. A wrong answer on 7 then
            // finds it last and returns Integer.MAX_VALUE.
            if (wrongQuestionIndexList.contains(question_index)) {
                //当前题目答错了，那么它还留在数组中，需要做一次遍历
                for (int i = 0; i < size; i++) {
                    Integer integer = wrongQuestionIndexList.get(i);
                    // Unboxing makes this a value comparison.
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
                    return wrongQuestionIndexList.get(wrongIndexOffset);
                }
                return Integer.MAX_VALUE;
            }
        }
        return 0;
    }

    @Override
    public void postTaskId(int id) {

        view.showLoadingDialog();
        final PostUserTasksIdRequestParam params = new PostUserTasksIdRequestParam();
        // No connectivity check is made before this request.
        Subscription subscribe1 = CollegeApiWrapper.getInstance()
                .PostUserTasksId(id + "", params)
                .flatMap(new Func1<PostUserTasksIdResponse, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(PostUserTasksIdResponse postUserTasksIdResponse) {
                        // The flatMap holds back onPostTaskId until the repository's task-status
                        // update has emitted.
                        return dealWithPostResponse(id, postUserTasksIdResponse);
                    }
                })
                .subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(Object postUserTasksIdResponse) {
                        view.hideLoadingDialog();
                        view.onPostTaskId();
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                    }
                });

        mCompositeSubscription.add(subscribe1);
    }

    /**
     * 处理任务上报的结果
     */
    private Observable<Object> dealWithPostResponse(final int task_id, PostUserTasksIdResponse response) {

        return Observable.just(response).flatMap(new Func1<PostUserTasksIdResponse, Observable<Object>>() {
            @Override
            public Observable<Object> call(PostUserTasksIdResponse response) {
                // The task-status update that follows runs whether or not the response is null.
                if (response != null) {
                    // Credit is updated and a toast shown only when the repository reports stage
                    // 1; the toast shows the first element of the returned array with a plus sign.
                    if (repository.getCurrentStageInt() == 1) {
                        int[] ints = repository.updateCreditAndSchoolShip(response.credit, response.scholarship);
                        //更新积分和奖学金
                        int addCredit = ints[0];
                        int addSchoolShip = ints[1];
                        PromoterToastUtils.showShort("+" + addCredit);
                    }
                }
                //更新任务状态
                return repository.updateTaskStatus(task_id);
            }
        });

    }
}
