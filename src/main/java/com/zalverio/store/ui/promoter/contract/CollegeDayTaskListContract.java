/*
 * Pairs a presenter that loads one day's tasks by day number with a view that receives the
 * CollegeTasksGroupResponse or a bare error signal.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeDayTaskListContract {
    interface View extends BaseView {

        void onGetNext(CollegeTasksGroupResponse response);

        void onGetError();
    }

    interface Presenter extends BasePresenter {

        void getDayTask(final int day);
    }
}
