/*
 * Declares the presenter and view for loading an activity's statistics, which arrive as a
 * StatisticsResponse.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ActivitiesStatisticalContract {

    interface Presenter extends BasePresenter {
        /**
         * The activity id is an int here but a String in the other activity contracts.
         */
        void getStatistical(int activeId);
    }

    interface View extends BaseView {
        void getStatisticalSuccess(StatisticsResponse data);

        void getStatisticalFail();
    }
}
