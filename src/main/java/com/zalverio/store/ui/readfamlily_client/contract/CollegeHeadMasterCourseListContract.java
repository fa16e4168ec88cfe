/*
 * Declares the same paged course request shape as the consultant list: page number and size go in,
 * and a BasePageResponse of CollegeStatistic or an error signal comes out.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeHeadMasterCourseListContract {

    interface View extends BaseView {


        void onGetDataError();

        void onGetDataSuccess(BasePageResponse<CollegeStatistic> responses);
    }

    interface Presenter extends BasePresenter {
        void getCourses(int pageNo, int pageSize);
    }
}
