/*
 * Drives the assessment screen. getUserInfo fetches the user record, stores any non-empty gift and
 * intro URLs in shared preferences, and then either chains into getAccessTasks when the task stage
 * is "assessment_period" or calls the view's onGoToSinging. Each request shows the loading dialog
 * up front, hides it on every result path, and reports failures through a view error callback. The
 * isGetUserInfo flag records whether the user request has succeeded, so onRetry can resume at the
 * task request instead of starting over.
 */
package com.zalverio.store.ui.promoter.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeAssessTasksResponse;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.ui.promoter.contract.CollegeAssessContract;

import java.util.Set;

import rx.Subscription;

public class CollegeAssessPresenterImpl extends BaseCommonPresenter<CollegeAssessContract.View> implements CollegeAssessContract.Presenter {
    public CollegeAssessPresenterImpl(CollegeAssessContract.View view) {
        super(view);
    }

    /**
     * Cleared at the start of every getUserInfo request and set only when a user response arrives;
     * onRetry reads it to pick which request to repeat.
     */
    private boolean isGetUserInfo;

    @Override
    public void getAccessTasks() {
        // With no network the view still gets hideLoadingDialog and the error callback, so a
        // dialog opened by getUserInfo before it chained here is also closed.
        if (!checkHttp()) {
            view.hideLoadingDialog();
            view.onGetAccessError();
        } else {
            view.showLoadingDialog();
            Subscription subscribe = CollegeApiWrapper.getInstance().GetAssessTasks()
                    .subscribe(new SimpleCommonCallBack<CollegeAssessTasksResponse>(mCompositeSubscription) {

                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetAccessError();
                        }

                        @Override
                        public void onCallNext(CollegeAssessTasksResponse collegeAccessTasksResponse) {
                            view.hideLoadingDialog();
                            view.onGetAccessNext(collegeAccessTasksResponse);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getUserInfo() {
        if (!checkHttp()) {
            view.hideLoadingDialog();
            view.onGetUserInfoError();
        } else {
            view.showLoadingDialog();
            isGetUserInfo = false;
            Subscription subscribe = CollegeApiWrapper.getInstance().GetUser().subscribe(new SimpleCommonCallBack<GetUserResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.onGetUserInfoError();
                }

                @Override
                public void onCallNext(GetUserResponse getUserResponse) {
                    // Set before the stage check, so if the chained task request later fails,
                    // onRetry goes straight to getAccessTasks.
                    isGetUserInfo = true;
                    String gift_url = getUserResponse.gift_url;
                    String introduce_url = getUserResponse.introduce_url;
                    // Null or empty URLs are skipped, so a value already stored under "gift_url"
                    // or "intro_url" is kept.
                    if (!TextUtils.isEmpty(gift_url))
                        SharedPreferencesUtils.setString("gift_url", gift_url);
                    if (!TextUtils.isEmpty(introduce_url))
                        SharedPreferencesUtils.setString("intro_url", introduce_url);
                    //考核阶段任务信息
                    if ("assessment_period".equals(getUserResponse.task_stage)) {
                        // The dialog stays open across the chain; getAccessTasks shows it again
                        // and hides it when the task request ends.
                        getAccessTasks();
                    } else {
                        view.hideLoadingDialog();
                        view.onGoToSinging();
                    }
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void logout() {
        // The dialog is shown before the network check, so the offline branch must hide it again;
        // offline is reported only by a toast, with no view callback.
        view.showLoadingDialog();
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = MimeApiWrapper.getInstance().logout()
                    .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.logoutFail(e);
                        }

                        @Override
                        public void onCallNext(String s) {
                            view.hideLoadingDialog();
                            view.logoutSuccess(s);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            view.hideLoadingDialog();
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * getUserId's value is turned into text with String.valueOf for the alias, and the
     * registration result arrives later in mTagAliasCallback.
     */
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

    @Override
    public void onRetry() {
        // Example: user info succeeded but tasks failed, so only the tasks are refetched; if user
        // info failed, the whole chain restarts.
        if (isGetUserInfo) {
            getAccessTasks();
        } else {
            getUserInfo();
        }

    }

    /**
     * A code of 0 saves a configuration log with first argument 1 and any other code saves one
     * with 0, both with 112. After either branch, the log is uploaded with the presenter's
     * composite subscription.
     */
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
