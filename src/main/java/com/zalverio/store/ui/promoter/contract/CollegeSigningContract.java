/*
 * Declares the signing screen's MVP pair. Presenter loads user info and signing tasks, posts a
 * task with a PostCollegeTasksIdRequestParam and an isSign flag, exposes the user name and an open
 * task id, and handles logout and retry. View receives task info, errors, approval dialogs with a
 * state code and message, and navigation signals that carry task ids, plus a contract URL when
 * opening.
 */
package com.zalverio.store.ui.promoter.contract;

import android.content.Context;

import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.GetUserTasksTaskIdResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeSigningContract {
    interface View extends BaseView {
        Context getContext();

        void onShowInfoTask(final int task_id);

        void onGetUserTaskInfoError();

        void onGetTasksError();

        void onGetTaskInfo(GetUserTasksTaskIdResponse data);

        void onGetUserInfoError();

        void onSignTaskNext(int index, String str);

        /**
         * The boolean tells the view, on failure, whether the protocol should be shown; the
         * contract leaves the choice to the presenter.
         */
        void onSignTaskError(boolean isShowProtocol);

        void logoutSuccess(String mobile);

        void logoutFail(Exception e);

        void showApprovalDialog(final int state, final String msg);

        void onGoToSign(final int task_id);

        void onGoToOpen(final int task_id, final String contract_url);
    }

    interface Presenter extends BasePresenter {
        String getUserName();

        void getUserInfo();

        void getSignTasks();

        void postTaskById(int taskId, PostCollegeTasksIdRequestParam
                param, final boolean isSign);

        void initApp();

        int getOpenTaskId();

        void gotoSignTask();

        void logout();

        void onRetry();
    }
}
