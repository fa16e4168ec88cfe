/*
 * Pairs a lookup of a single knowledge classification, keyed by one String parameter, with
 * callbacks for that single response or the failing Exception.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeKnowledgePageContract {
    interface View extends BaseView {
        void getClassNext(GetKnowledgeClassificationsTasksResponse data);

        void getClassError(Exception e);
    }

    interface Presenter extends BasePresenter {

        void getKnowledgeClassByClass(String params);
    }
}
