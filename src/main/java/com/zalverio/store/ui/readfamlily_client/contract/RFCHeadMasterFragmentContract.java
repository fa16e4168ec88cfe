/*
 * Pairs a head-master class list view with its presenter: getClasses takes a page number, and the
 * view receives a paged CourseClass result or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CourseClass;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCHeadMasterFragmentContract {

    interface Presenter extends BasePresenter {
        void getClasses(int page);

    }

    interface View extends BaseView {
        void onGetDataNext(BasePageResponse<CourseClass> data);

        void onGetDataError();

    }

}
