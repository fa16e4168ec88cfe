/*
 * The presenter claims a task's reward given the bean and its list position. The view is told the
 * reward position or a new int status.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskTypeContract {

    interface View extends BaseView {


        void onTodayTaskGetReward(int position);


        void onTodayTaskStatusChange(int status);
    }

    interface Presenter extends BasePresenter {
        void getTaskReward(AllocationTask bean, int position);
    }

}
