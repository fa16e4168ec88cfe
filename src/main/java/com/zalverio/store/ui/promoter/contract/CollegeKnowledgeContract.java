/*
 * Pairs a request for knowledge classifications with a view that receives them as a list, or the
 * Exception on failure, so the cause of an error reaches the view.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface CollegeKnowledgeContract {
    interface View extends BaseView {
        void onKnowledgeNext(List<GetKnowledgeClassificationsTasksResponse> responses);

        void onKnowledgeError(Exception e);
    }

    interface Presenter extends BasePresenter {
        void getKnowledgeClass();
    }
}
