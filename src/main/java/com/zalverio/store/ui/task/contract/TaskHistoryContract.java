/*
 * Loads history tasks one page at a time by type and offset, returning a BaseOffsetResponse of
 * AllocationTask. It also claims a task's reward, reporting back the position and amount.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskHistoryContract {

    interface View extends BaseView {

        void onGetDataSuccess(BaseOffsetResponse<AllocationTask> data);

        void onGetDataError();


        void onHistoryTaskGetReward(int position, int amount);

    }

    interface Presenter extends BasePresenter {

        /**
         * The offset selects the page, and type selects which history list to load.
         */
        void getHistoryTaskByType(int type,int offset);

        void getTaskReward(AllocationTask allocationTask, int position);
    }

}
