/*
 * Declares a request for a course's users filtered by a search type. Its view receives a paged
 * UsersRecruitBean response or an error signal.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.UsersRecruitBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeHeadMasterUsersRecruitContract {

    interface View extends BaseView {

        void onGetUsersRecruitNext(BasePageResponse<UsersRecruitBean> responses);

        void onGetCourseError();
    }

    interface Presenter extends BasePresenter {
        /**
         * Both arguments are boxed Integers, so callers may pass null where an int parameter would
         * not allow it.
         */
        void GetHeadMasterCoursesUsers(Integer course_id, Integer search_type);
    }

}
