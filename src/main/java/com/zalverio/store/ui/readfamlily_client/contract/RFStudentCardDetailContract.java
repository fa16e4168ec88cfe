/*
 * Pairs a student card view with its presenter: the request takes a baby id and a class id as
 * Strings plus a page and page size, and the view receives a CourseCardResponse or an error.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFStudentCardDetailContract {

    interface View extends BaseView {
        void onGetCardDataNext(CourseCardResponse response);
        void onGetCardDataError();
    }

    interface Presenter extends BasePresenter {

        void GetStudentCardByBabyId(String babyId,String classId ,int page, int pageSize);
    }

}
