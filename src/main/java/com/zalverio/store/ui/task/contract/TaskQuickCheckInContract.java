/*
 * Fetches the daily task list as AllocationShareTask items and a FastEnterResponse through two
 * separate requests. Only the first of them has an error callback.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.FastEnterResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface TaskQuickCheckInContract {

    interface View extends BaseView {

        void onGetDataSuccess(ArrayList<AllocationShareTask> data);

        void onGetDataError();

        void onGetFastEnterResponse(FastEnterResponse data);
    }

    interface Presenter extends BasePresenter {

        void getEveryDay();

        void getFastEnter();
    }

}
