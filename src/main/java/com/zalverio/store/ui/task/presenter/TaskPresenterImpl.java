/*
 * Drives the main task screen. getTasksRecommend fires five independent requests (obligatory
 * tasks, today and tomorrow electives zipped into one, history, recommendations and banners) and
 * tells the view once all five have answered. The other methods claim level or task rewards and
 * track the promoter's level. An AtomicInteger counts the answers for each refresh round and is
 * replaced by a fresh one at the start of every round. Promoter data reaches the view through
 * ZalveRioApplication: refreshPromoterInfo stores it there, and getPromoterInfo registers an
 * observer that forwards changes to the view until onDestroy unregisters it.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.BannerResponse;
import com.base.basesdk.data.response.colleage.GetElectiveTasksResponse;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.data.response.colleage.RecommendBean;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.task.contract.TaskContract;
import com.zalverio.store.ui.task.view.TaskToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Func2;

public class TaskPresenterImpl extends BaseCommonPresenter<TaskContract.View> implements TaskContract.Presenter {

    /**
     * Counts the answered requests of the current refresh round. getTasksRecommend swaps in a new
     * instance, and each callback compares its own round's instance by identity to decide whether
     * it may still count.
     */
    private AtomicInteger mRefreshAtomic = new AtomicInteger(0);

    /**
     * Kept in a field so onDestroy can unregister the same instance that getPromoterInfo
     * registered.
     */
    private ZalveRioApplication.PromoterDataObserver dataObserver;

    /**
     * These are the type values sent to GetElectiveTasks. Today and tomorrow are requested
     * together and zipped; history is requested on its own and counts as a separate request.
     */
    public static final String TODAY_TYPE = "today";
    public static final String TOMORROW_TYPE = "tomorrow";
    public static final String HISTORY_TYPE = "history";


    public TaskPresenterImpl(TaskContract.View view) {
        super(view);

    }


    @Override
    public void getTasksRecommend() {
        // A fresh count is used for each round so this round counts from 0 and late answers of an
        // earlier round are not counted.
        final AtomicInteger roundAtomic = new AtomicInteger(0);
        // Example: round A has had three answers, so its counter is 3. Round B then starts and
        // sets mRefreshAtomic to a new counter at 0. A's two late answers fail the identity check
        // and are not counted, so only B's own five answers can bring B's counter to 5.
        mRefreshAtomic = roundAtomic;
        //必选任务
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetObligatoryTasks()
                .subscribe(new SimpleCommonCallBack<List<AllocationTask>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetObligatoryTasksError();
                        // Each of the five requests runs this check on both its error and its
                        // success path. A failed request therefore still counts toward completion
                        // and does not hold back onRefreshCompleted.
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }

                    @Override
                    public void onCallNext(List<AllocationTask> allocationTasks) {
                        view.onGetObligatoryTasksNext(allocationTasks);
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }
                }));

        //选修课
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetElectiveTasks(TODAY_TYPE)
                .zipWith(CollegeApiWrapper.getInstance().GetElectiveTasks(TOMORROW_TYPE),
                        new Func2<GetElectiveTasksResponse, GetElectiveTasksResponse, List<GetElectiveTasksResponse>>() {
                            @Override
                            public List<GetElectiveTasksResponse> call(GetElectiveTasksResponse todayTasks, GetElectiveTasksResponse tomorrowTask) {
                                // Today's response is always the first entry. Tomorrow's is added
                                // as a second entry only when it is non-null and has items, so the
                                // view receives a list of one or two responses.
                                ArrayList<GetElectiveTasksResponse> getElectiveTasksResponses = new ArrayList<>(2);
                                getElectiveTasksResponses.add(todayTasks);
                                if (tomorrowTask != null && tomorrowTask.items != null && !tomorrowTask.items.isEmpty()) {
                                    getElectiveTasksResponses.add(tomorrowTask);
                                }
                                return getElectiveTasksResponses;
                            }
                        })
                .subscribe(new SimpleCommonCallBack<List<GetElectiveTasksResponse>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetElectiveTaskError();
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }

                    @Override
                    public void onCallNext(List<GetElectiveTasksResponse> tasksResponses) {
                        view.onGetElectiveTaskNext(tasksResponses);
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }
                }));

        //历史纪录
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetElectiveTasks(HISTORY_TYPE)
                .subscribe(new SimpleCommonCallBack<GetElectiveTasksResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetHistoryTaskError();
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }

                    @Override
                    public void onCallNext(GetElectiveTasksResponse historyTasks) {
                        view.onGetHistoryTaskNext(historyTasks);
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }
                }));

        //推荐指标
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetRecommend()
                .subscribe(new SimpleCommonCallBack<List<RecommendBean>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetRecommendError();
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }

                    @Override
                    public void onCallNext(List<RecommendBean> recommendResponse) {
                        view.onGetRecommendNext(recommendResponse);
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }
                }));

        //banner
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetBanner(4)
                .subscribe(new SimpleCommonCallBack<BannerResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // A banner failure only counts toward completion; unlike the other four
                        // requests, it makes no error call on the view.
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }

                    @Override
                    public void onCallNext(BannerResponse responses) {
                        // A null banner response is not passed to the view but is still counted,
                        // so the round can still reach 5.
                        if (responses != null) {
                            view.onGetBannerNext(responses);
                        }
                        if (roundAtomic == mRefreshAtomic) onViewCompleteRefresh();
                    }
                }));


    }

    @Override
    public void refreshPromoterInfo() {
        if (!checkHttp())return;

        //刷新推手等级信息
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetUserLevel()
                .subscribe(new SimpleCommonCallBack<UserLevelResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {

                    }

                    @Override
                    public void onCallNext(UserLevelResponse getUserResponse) {
                        // The result goes to ZalveRioApplication rather than to the view, and
                        // failures are ignored.
                        ZalveRioApplication.setPromoterUseData(getUserResponse);
                    }
                }));
    }

    @Override
    public void getLevelReward(final boolean isAll) {
        if (!checkHttp()) return;

        // isAll selects the "all" or "half" request value. It is passed back with both outcomes,
        // so the view knows which of the two claims answered.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetLevelReward(isAll ? "all" : "half")
                .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetLevelRewardError(isAll);
                    }

                    @Override
                    public void onCallNext(GetRewardResponse getRewardResponse) {
                        view.onGetLevelRewardNext(isAll, getRewardResponse);
                    }
                }));
    }

    @Override
    public void getTaskReward(final AllocationTask task, final int position) {
        if (!checkHttp()) return;

        // Failures are ignored. On success the reward toast is shown before the view is told the
        // position and task id to update.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetRewardByAllocationAndId(""+task.allocation_id,""+task.task_id)
                .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {

                    }

                    @Override
                    public void onCallNext(GetRewardResponse getRewardResponse) {
                        TaskToastUtils.showTaskReward(task,getRewardResponse.credit,getRewardResponse.scholarship);
                        view.onHistoryTaskGetReward(position,task.task_id);
                    }
                }));
    }


    @Override
    public void getPromoterInfo() {

        // The observer forwards each UserLevelResponse that ZalveRioApplication reports to the
        // view's onGetPromoterUserInfoNext.
        dataObserver = new ZalveRioApplication.PromoterDataObserver() {
            @Override
            public void onDataChange(UserLevelResponse getUserResponse) {
                view.onGetPromoterUserInfoNext(getUserResponse);
            }
        };

        ZalveRioApplication.registerPromoterDataObserver(dataObserver);
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer stored by getPromoterInfo, so it is only unregistered if
        // getPromoterInfo ran before this call.
        ZalveRioApplication.unregisterPromoterDataObserver(dataObserver);
    }


    // Signals the view once all five requests of getTasksRecommend have finished
    private void onViewCompleteRefresh() {
        // incrementAndGet returns 1 through 5 as the answers arrive. Only the fifth answer gives 5
        // and calls onRefreshCompleted, and any later increment gives 6 or more, so the view is
        // told at most once per round.
        if (mRefreshAtomic.incrementAndGet() == 5) {
            view.onRefreshCompleted();
        }
    }
}
