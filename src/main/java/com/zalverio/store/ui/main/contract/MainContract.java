/*
 * Declares the main screen's presenter requests and the view callbacks that deliver their results
 * or errors. The requests cover the push alias, the promoter level, unread notices and activity
 * status.
 */
package com.zalverio.store.ui.main.contract;

import com.base.basesdk.data.response.ActivityUserStatusResponse;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MainContract {
    interface View extends BaseView {
        void onSetJPushSuccess();

        void onGetPromoterError();

        void onGetPromoterNext(UserLevelResponse promoterUser);

        void onGetActivityStatusError();

        void onGetActivityStatusNext(ActivityUserStatusResponse promoterUser);

        void getUnreadNoticeSuccess(NoticeMessageUnread noticeMessageUnread);
    }

    interface Presenter extends BasePresenter {

        void setJPush();

        void getPromoterInfo();

        void getUnreadNotice();

        /**
         * When true, the presenter hides the loading dialog on either outcome and reports no
         * error. When false, errors reach onGetActivityStatusError.
         */
        void getActivityUserStatus(boolean showLoading);
    }
}
