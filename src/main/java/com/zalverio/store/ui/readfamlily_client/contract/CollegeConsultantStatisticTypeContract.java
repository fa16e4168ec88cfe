/*
 * Declares a paged statistics request filtered by an int status and a page number. Results arrive
 * as a BasePageResponse of CollegeStatistic or as an error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeConsultantStatisticTypeContract {


    interface View extends BaseView {

        void onGetDataError();

        void onGetDataNext(BasePageResponse<CollegeStatistic> responses);
    }

    interface Presenter extends BasePresenter {
        void getCollegeStatistic(int status, int pageNo);
    }

}
