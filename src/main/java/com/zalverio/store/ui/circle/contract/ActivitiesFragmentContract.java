/*
 * Declares the presenter and view for a club's activity list: paged loading by club id, and delete
 * and release actions on single rows.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.GetActivitiesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.circle.adapter.ActivitiesAdapter;

public interface ActivitiesFragmentContract {
    interface Presenter extends BasePresenter {
        void getClubActive(String clubId, int pager);

        /**
         * Delete and release take the adapter and row position, so the presenter gets what it
         * needs to change that row itself. The view declares no callback for either action.
         */
        void deleteActive(ActivitiesAdapter adapter, String activeId, int pos);

        void releaseActive(ActivitiesAdapter adapter, String activeId, int pos);
    }

    interface View extends BaseView {
        void onGerClubActiveSuccess(GetActivitiesResponse data);

        void onGerClubActiveFail();

    }
}
