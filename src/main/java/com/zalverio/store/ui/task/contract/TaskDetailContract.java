/*
 * Loads a task's detail by active id and share id and reports an AllocationShareTask. It also
 * posts a share for a task with a QR code string and reports a GetRewardResponse, each call with
 * its own error callback.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskDetailContract {

    interface View extends BaseView {

        void onGetTaskNext(AllocationShareTask task);

        void onGetTaskError();

        void onShareTaskNext(GetRewardResponse response);

        void onShareTaskError();
    }

    interface Presenter extends BasePresenter {
        void getTaskDetail(String activeId,String shareId);

        /**
         * All three ids are passed as Strings, including the QR code.
         */
        void postShare(String taskId,String shareId,String qrcode);
    }

}
