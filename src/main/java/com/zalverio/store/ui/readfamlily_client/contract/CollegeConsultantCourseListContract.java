/*
 * Declares a paged course request by page number and size. Its view receives a BasePageResponse of
 * CollegeStatistic items or a bare error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeConsultantCourseListContract {


    interface View extends BaseView {

        void onGetDataError();

        void onGetDataSuccess(BasePageResponse<CollegeStatistic> responses);
    }

    interface Presenter extends BasePresenter {
        void getCourses(int pageNo, int pageSize);
    }

}
