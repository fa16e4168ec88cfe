/*
 * Declares the view and presenter pair for the notice list: loading one page of notices of a type,
 * marking one notice read and marking all read. Each request answers with a matching success or
 * error callback on the view.
 */
package com.zalverio.store.ui.message.contract;

import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.data.response.messageResponse.NoticesResponse;
import com.base.basesdk.data.response.messageResponse.ReadAllResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface NoticeMessageContract {
    interface View extends BaseView {

        /**
         * 取得通知消息列表
         */
        void onGetNoticeSuccess(NoticesResponse response,int noticeType);
        /**
         * The notice type is handed back on both success and error, so a view that loads several
         * types at once can tell which list the answer belongs to.
         */
        void onGetNoticeError(int noticeType);

        /**
         * 标记单条信息已读
         */
        void onPutReadSuccess(NoticeMessage response);
        void onPutReadError();

        /**
         * 全部标记为已读
         */
        void onPutAllReadSuccess(ReadAllResponse response);
        void onPutAllReadError();
    }

    interface Presenter extends BasePresenter {
        /**
         * Loads a page of notices, filtered by the given type, using a fixed page size of 10 in
         * the implementation.
         */
        void getNoticeType(int page, int noticeType);
        void putReadNotice(String id);
        void putReadAllNotice();
    }
}
