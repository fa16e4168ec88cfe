/*
 * Declares the presenter and view for loading, creating and editing a class. Each request has its
 * own success and fail callback.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CreateClassContract {
    interface Presenter extends BasePresenter {
        void getClassDescInfo(int classId);

        /**
         * Only createClass takes size, and editClass takes classId instead, so size cannot be
         * changed through editing.
         */
        void createClass(String name, String desc, String teacher, int clubId, String background, String branch, int size);

        void editClass(int classId, String name, String desc, String teacher, int clubId, String background, String branch);
    }

    interface View extends BaseView {
        void getClassDescInfoSuccess(ClassBean data);

        void getClassDescInfoFail();

        void createClassSuccess();

        void createClassFail();

        void editClassSuccess();

        void editClassFail();

    }
}
