/*
 * Pairs a statistics request with no parameters with a view that receives a
 * CollegeStatisticResponse or a bare error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeStatisticResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeConsultantStatisticContract {

    interface View extends BaseView {
        void onGetDataError();

        void onGetDataNext(CollegeStatisticResponse responses);
    }

    interface Presenter extends BasePresenter {
        void getStatistic();
    }
}
