/*
 * Declares the presenter and view for a club's paged course list and for deleting a course.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ClassCoursesContract {
    interface Presenter extends BasePresenter {
        void getClassCoursesData(int clubId, int pager);

        /**
         * Delete takes the adapter and position so the presenter can update the list directly. The
         * view declares no callback for deletion.
         */
        void deleteCoures(int courseId, int clubId, CommonAdapter mAdapter, int position);
    }

    interface View extends BaseView {
        void onGetClassCoursesDataSuccess(CoursesResponse coursesResponse);

        void onGetClassCoursesDataFail();
    }
}
