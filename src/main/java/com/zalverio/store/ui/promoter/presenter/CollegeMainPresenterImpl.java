/*
 * Backs the college main screen. The constructor subscribes to four streams held by the shared
 * CollegeTaskRepository: user info, task-stage info, active day and active position. fetchData and
 * refreshData only ask the repository to reload, and the results reach the view through those
 * subscriptions on the main thread. A failed user-info or task-stage stream sets isFalseUserInfo
 * or isFalseConfigs, and refreshData subscribes that stream again before reloading. jumpTask and
 * jumpDay fetch stage lists for navigation, goToStoreUrl refreshes login data, and initApp
 * registers the push alias and may run a version check.
 */
package com.zalverio.store.ui.promoter.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.ui.promoter.contract.CollegeMainContract;
import com.zalverio.store.ui.promoter.helper.LoginHelper;
import com.zalverio.store.ui.promoter.repo.ActiveEvent;
import com.zalverio.store.ui.promoter.repo.CollegeTaskRepository;

import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CollegeMainPresenterImpl extends BaseCommonPresenter<CollegeMainContract.View> implements CollegeMainContract.Presenter {

    /**
     * Obtained from the repository singleton; in the constructor, init receives this presenter's
     * composite before any stream is registered.
     */
    private final CollegeTaskRepository repository;
    /**
     * Set when the task-stage stream errors, because an RxJava subscription delivers nothing after
     * onError; refreshData clears the flag and subscribes again.
     */
    private boolean isFalseConfigs;
    /**
     * Same role as isFalseConfigs, but for the user-info stream.
     */
    private boolean isFalseUserInfo;

    public CollegeMainPresenterImpl(CollegeMainContract.View view) {
        super(view);
        repository = CollegeTaskRepository.getInstance();
        repository.init(mCompositeSubscription);
        registerUserInfo();
        registerConfigs();
        registerDayNumber();
        mCompositeSubscription.add(repository.registerActivePositionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActiveEvent>() {
                    @Override
                    public void call(ActiveEvent activeEvent) {
                        // Events are dropped while the repository's current stage is 1; otherwise
                        // only events of type 0 reach the view.
                        int currentStageInt = repository.getCurrentStageInt();
                        if (currentStageInt == 1) {
                            return;
                        }

                        int activeIndex = activeEvent.index;

                        if (activeEvent.type == 0) {
                            // Both branches hand the index on as it is: -1 reaches the view as -1,
                            // and any other index reaches it unchanged.
                            if (activeIndex != -1) {
                                view.onActivePosition(activeIndex);
                            } else {
                                view.onActivePosition(-1);
                            }
                        }

                    }
                }));

    }

    private void registerDayNumber() {
        mCompositeSubscription.add(repository.registerActiveDayPositionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Integer>(mCompositeSubscription) {
                    // Errors on the active-day stream are ignored, and no flag is set for them.
                    @Override
                    public void onCallError(Exception e) {

                    }

                    @Override
                    public void onCallNext(Integer integer) {
                        view.onActiveDayChange(integer);
                    }
                })
        );
    }

    private void registerConfigs() {
        mCompositeSubscription.add(repository.registerTaskInfoObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleCommonCallBack<CollegeTaskStage>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                // Closes the dialog opened by fetchData or refreshData, shows a
                                // toast, and marks the stream for a new subscription.
                                view.hideLoadingDialog();
                                ToastUtils.showShort("请求任务数据错误！");
                                isFalseConfigs = true;
                            }

                            @Override
                            public void onCallNext(CollegeTaskStage collegeTaskStage) {
                                view.hideLoadingDialog();
                                view.onGetCollegeTaskStage(collegeTaskStage);
                            }
                        })

        );
    }

    private void registerUserInfo() {
        mCompositeSubscription.add(repository.registerUserInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<GetUserResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        ToastUtils.showShort("请求用户数据错误！");
                        isFalseUserInfo = true;
                    }

                    @Override
                    public void onCallNext(GetUserResponse getUserResponse) {
                        // The stage name in the response is mapped to the repository's integer
                        // stage, which is passed to the view with the response. This callback
                        // leaves the dialog open; the task-stage callback closes it.
                        int taskStageInt = repository.getTaskStageIntByName(getUserResponse.task_stage);
                        view.onGetUserInfo(getUserResponse, taskStageInt);
                    }
                })

        );
    }

    @Override
    public void fetchData() {
        view.showLoadingDialog();
        // Nothing is returned here; the reloaded user info and tasks arrive through the streams
        // registered in the constructor.
        repository.refreshUserInfoAndTask();
    }

    @Override
    public void refreshData() {
        view.showLoadingDialog();
        // The streams are subscribed again before refreshUserInfoAndTask, so the new subscriptions
        // are in place when the reload runs.
        if(isFalseConfigs){
            isFalseConfigs = false;
            registerConfigs();
        }
        if(isFalseUserInfo){
            isFalseUserInfo = false;
            registerUserInfo();
        }
        repository.refreshUserInfoAndTask();
    }

    @Override
    public void fetchData(int stage) {
        // Loads the tasks of one stage by its integer; no loading dialog is shown and nothing is
        // returned.
        repository.getUserTaskByStageInt(stage);
    }

    @Override
    public void jumpTask(int stage, int task_id) {
        // The fetched stage list goes to the view along with the task_id given here; errors only
        // print a stack trace.
        Subscription subscribe = repository.fetchTaskStages(stage)
                .subscribe(new SimpleCommonCallBack<List<CollegeTaskStage>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(List<CollegeTaskStage> collegeTaskStages) {
                        view.fillAdapter(task_id, collegeTaskStages);
                    }
                });
        mCompositeSubscription.add(subscribe);

    }

    @Override
    public void jumpDay(int num, boolean isSetTask) {
        // Always fetches stage 1 and passes the element at index 1 to the view, so the list needs
        // at least two entries. The task id is 0 unless isSetTask is true, in which case it is the
        // repository's current task id.
        Subscription subscribe = repository.fetchTaskStages(1)
                .subscribe(new SimpleCommonCallBack<List<CollegeTaskStage>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(List<CollegeTaskStage> collegeTaskStages) {
                        int task_id = 0;
                        if (isSetTask) {
                            task_id = repository.getCurrentTaskId();
                        }
                        view.dayAdapterClick(num, collegeTaskStages.get(1), task_id);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }


    @Override
    public void goToStoreUrl() {
        view.showLoadingDialog();
        // The refreshed result goes through LoginHelper.subscribeNext with a null second argument
        // and the view's context; the subscriber itself only hides the dialog, on success or
        // error.
        LoginHelper.refreshUserInfo()
                .map(result -> LoginHelper.subscribeNext(result, null, view.getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(Object o) {
                        view.hideLoadingDialog();
                    }
                });
    }

    @Override
    public void initApp() {
        // 别名注册
        JPushInterface.setAlias(ZalveRioApplication.getInstance(), String.valueOf(ZalveRioApplication.getUserId()), mTagAliasCallback);
        // 动态权限
        JPushInterface.requestPermission(ZalveRioApplication.getInstance());
        // The version check runs only when ZalveRioApplication.is_check is set.
        if (ZalveRioApplication.is_check) {
            UpdateManager bsfManager = new UpdateManager(view.getContext());
            bsfManager.checkApkVersion();
        }
    }

    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            KLog.i("JPush", "gotResult: 别名注册" + (code == 0 ? "成功" : "失败"));
            if (code == 0) {
                new LogUpdataHelper().saveConfigurationLog(1, 112);
            } else {
                new LogUpdataHelper().saveConfigurationLog(0, 112);
            }
            new LogUpdataHelper().uploadLog(getCompositeSubscription());
        }
    };
}
