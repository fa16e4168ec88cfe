/*
 * Pairs a read report view with its presenter: getReadReport takes no arguments, and the view
 * receives a CollegeCoursePaternityInfo or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeCoursePaternityInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RfcReadReportContract {

    interface View extends BaseView {

        void onGetReadReportNext(CollegeCoursePaternityInfo data);

        void onGetReadReportError();

    }

    interface Presenter extends BasePresenter {

        void getReadReport();
    }
}
