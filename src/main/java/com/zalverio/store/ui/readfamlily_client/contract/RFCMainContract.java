/*
 * Declares the main screen's view and presenter. It covers an unread notice count, a push setup
 * step and a study time upload. The view has only two success callbacks and no error callbacks,
 * and none of them refers to submitStudyTime.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.param.study.StudyTimeParam;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCMainContract {

    interface View extends BaseView {

        void getUnreadNoticeSuccess(NoticeMessageUnread data);

        void onSetJPushSuccess();

    }

    interface Presenter extends BasePresenter {

        void getUnreadNotice();

        void setJPush();

        void submitStudyTime(StudyTimeParam data);
    }
}
