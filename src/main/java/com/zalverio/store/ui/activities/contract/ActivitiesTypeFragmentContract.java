/*
 * Declares the callbacks between a view and its presenter for paging through activity lists and
 * for deleting or publishing one activity shown in an adapter.
 */
package com.zalverio.store.ui.activities.contract;

import com.base.basesdk.data.response.active.ActivityResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.activities.adapter.ActivitiesTypeAdapter;

public interface ActivitiesTypeFragmentContract {

    interface View extends BaseView {
        void onGerActiveSuccess(ActivityResponse result);

        void onGerActiveFail();
    }

    interface Presenter extends BasePresenter {

        void getActivities(String activites_type, int nextPageIndex);

        /**
         * The adapter and position are passed in so that the presenter can update the shown list
         * itself after the server call.
         */
        void deleteActive(ActivitiesTypeAdapter adapter, String activity_id, int postion);

        void releaseActive(ActivitiesTypeAdapter adapter, String activity_id, int postion);
    }
}
