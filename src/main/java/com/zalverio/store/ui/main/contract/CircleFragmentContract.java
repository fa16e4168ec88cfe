/*
 * Declares the view callbacks and presenter requests for a club screen. Each presenter request
 * ends in a paired success or fail callback on the view, and the success callback carries the
 * server response.
 */
package com.zalverio.store.ui.main.contract;

import com.base.basesdk.data.response.circle.ClubHomeResponse;
import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CircleFragmentContract {
    interface View extends BaseView {
        /**
         * The club id of the request is handed back with the response, so the view can tell which
         * club the data belongs to.
         */
        void getClubHomeSuccess(int clubId, ClubHomeResponse response);
        void getClubHomeFail();

        void getClubStatisticsSuccess(StatisticsResponse response);
        void getClubStatisticsFail();
    }

    interface Presenter extends BasePresenter {
        void getClubHome();
        void getClubStatistics(int club_id);
    }
}
