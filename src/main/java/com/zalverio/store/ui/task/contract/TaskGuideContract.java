/*
 * Fetches a task's guide as a GetTaskGuideResponse and posts a task by id with a check_box int.
 * Each request has separate success and error callbacks.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.GetTaskGuideResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskGuideContract {

    interface View extends BaseView {


        void onGetTaskGuideNext(GetTaskGuideResponse recommendBeanList);

        void onGetTaskGuideError();

        void onPostTaskNext();

        void onPostTaskError();
    }

    interface Presenter extends BasePresenter {


        void postTaskById(int taskId, int check_box);

        /**
         * changeGroup is sent as an int together with the task id.
         */
        void getTaskGuide(int taskId,int changeGroup);
    }

}
