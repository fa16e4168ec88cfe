/*
 * Declares a commission detail request bounded by start and end strings plus a page number, with
 * no page size. Its view receives the response or an error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CommissionDetailResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeCommissionListContract {

    interface View extends BaseView {

        void onGetDataError();

        void onGetDataSuccess(CommissionDetailResponse responses);
    }

    interface Presenter extends BasePresenter {
        void getCommissions(String startAt, String endAt, int pageNo);
    }

}
