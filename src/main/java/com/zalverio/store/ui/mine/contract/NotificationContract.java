/*
 * Declares presenter requests to read and to modify notice settings. Both success callbacks
 * receive a NoticeSetInfo, so the view updates from the same type after a read or a write. Each
 * failure callback receives the exception.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.mine.NoticeSetParams;
import com.base.basesdk.data.response.mineResponse.NoticeSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface NotificationContract {
    interface Presenter extends BasePresenter {
        void getNoticeSetInfo();

        void modifyNoticeSetInfo(NoticeSetParams noticeSetParams);
    }

    interface View extends BaseView {
        void getNoticeSetInfoSuccess(NoticeSetInfo noticeSetInfo);

        void getNoticeSetInfoFail(Exception e);

       void modifyNoticeSetInfoSuccess(NoticeSetInfo noticeSetInfo);

       void modifyNoticeSetInfoFail(Exception e);
    }
}
