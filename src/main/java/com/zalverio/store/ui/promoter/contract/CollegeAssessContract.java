/*
 * Declares the assess screen's MVP pair. View receives task lists, load errors, logout results and
 * a signal to go on to signing, and Presenter loads user info and tasks, logs out and retries.
 * Unlike the article contract, getContext here returns a plain Context.
 */
package com.zalverio.store.ui.promoter.contract;

import android.content.Context;

import com.base.basesdk.data.response.colleage.CollegeAssessTasksResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeAssessContract {
    interface View extends BaseView {
        void onGetAccessNext(CollegeAssessTasksResponse tasksResponse);

        void onGetAccessError();

        void onGoToSinging();

        Context getContext();

        void logoutSuccess(String mobile);

        void logoutFail(Exception e);

        void onGetUserInfoError();
    }

    interface Presenter extends BasePresenter {
        void getUserInfo();

        void initApp();

        void getAccessTasks();

        void logout();

        void onRetry();
    }
}
