/*
 * Pairs the activity-list view and presenter: the presenter fetches a page by offset and reports
 * back through onGetDataSuccess with the response or through onGetDataError.
 */
package com.zalverio.store.ui.activities.contract;

import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ActivitiesListContract {

    interface View extends BaseView {
        void onGetDataSuccess(ActivityResponse result);

        void onGetDataError();
    }

    interface Presenter extends BasePresenter {
        void getActivities(int mNextOffset);
    }

}
