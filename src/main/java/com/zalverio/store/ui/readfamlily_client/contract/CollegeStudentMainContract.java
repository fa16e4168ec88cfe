/*
 * Declares the view and presenter for paged student lists, where both presenter requests take an
 * int type and a page number, and the view gets a paged CollegeStudent result or an error.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeStudentMainContract {

    interface View extends BaseView {

        void onGetStudentNext(int type, BasePageResponse<CollegeStudent> studentResponse);

        void onGetStudentError(int type);

        void onGetStudentSearchError();

        void onGetStudentSearchSuccess(BasePageResponse<CollegeStudent> studentResponse);
    }

    interface Presenter extends BasePresenter {

        void getStudentByType(int type, int page);

        /**
         * The argument order here differs from getStudentByType, with page before type, so
         * swapping the two ints compiles but sends the wrong values.
         */
        void getSearchStudentByType(String searchKey, int page, int type);

    }

}
