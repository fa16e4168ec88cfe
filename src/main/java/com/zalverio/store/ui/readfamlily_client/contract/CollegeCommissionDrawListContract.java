/*
 * Declares a paged request for commission withdrawal records that takes a page number and a page
 * size. Its view receives a CommissionWithDrawResponse or an error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CommissionWithDrawResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeCommissionDrawListContract {

    interface View extends BaseView {

        void onGetDataError();

        void onGetDataSuccess(CommissionWithDrawResponse responses);
    }

    interface Presenter extends BasePresenter {
        void getCommissionsDraw(int pageNo, int pageSize);
    }

}
