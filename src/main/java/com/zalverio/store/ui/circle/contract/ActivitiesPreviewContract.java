/*
 * Declares the presenter and view for previewing one activity by id and releasing it. Each request
 * has a success callback and a fail callback.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ActivitiesPreviewContract {
    interface Presenter extends BasePresenter {
        void getActivitiesInfo(String actId);

        /**
         * Release success carries no data, unlike the info request.
         */
        void releaseActive(String activeId);
    }

    interface View extends BaseView {
        void getActivitiesInfoSuccess(ActivitiesResponse data);

        void getActivitiesInfoFail();

        void releaseActiveSuccess();

        void releaseActiveFail();
    }
}
