/*
 * Declares the presenter and view for a club's classes: listing all of them, deleting one, and
 * switching a class's open status for the reading club. Each call has its own success and fail
 * callbacks.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.AllClassesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ClassContract {
    interface Presenter extends BasePresenter {
        void getAllClass(int clubId);
        void deleteClass(int classId, int clubId);
        void openCloseClassToReadClub(int classId, int clubId, int status);
    }

    interface View extends BaseView {
        void onGetAllClassSuccess(AllClassesResponse allClassesResponse);
        void onGetAllClassFail();

        /**
         * Receives the deleted classId so the view can find the row to remove.
         */
        void deleteClassSuccess(int classId);
        void deleteClassFail();

        /**
         * Receives classId and switchStatus, so the view can update the matching class without
         * reloading.
         */
        void openCloseClassToReadClubSuccess(int classId, int switchStatus);
        void openCloseClassToReadClubFail();
    }
}
