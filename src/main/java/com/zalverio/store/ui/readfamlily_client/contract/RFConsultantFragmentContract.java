/*
 * Declares the view and presenter for two paged course statistics lists. getCourseOf and
 * getCourseExp each take a page number, and each list has its own success callback carrying a
 * paged CollegeStatistic result and its own error callback.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFConsultantFragmentContract {
    interface View extends BaseView {

        void onGetOFNext(BasePageResponse<CollegeStatistic> response);

        void onGetOFError();

        void onGetExpNext(BasePageResponse<CollegeStatistic> response);

        void onGetExpError();
    }

    interface Presenter extends BasePresenter {

        void getCourseOf(int page);

        void getCourseExp(int page);
    }
}
