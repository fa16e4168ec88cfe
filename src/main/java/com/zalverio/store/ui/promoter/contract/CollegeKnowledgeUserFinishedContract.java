/*
 * Pairs a request for the user's finished tasks with callbacks that deliver a list of
 * GetTasksFinishedResponse or the Exception that stopped the request.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.GetTasksFinishedResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface CollegeKnowledgeUserFinishedContract {
    interface View extends BaseView {
        void getTaskNext(List<GetTasksFinishedResponse> responses);

        void getTaskError(Exception e);
    }

    interface Presenter extends BasePresenter {

        void getTaskFinished();
    }
}
