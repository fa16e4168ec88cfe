/*
 * Pairs a games list view with its presenter: getGames takes a page number and a head-master flag,
 * and the view receives a CollegeGamesResponse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeGamesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PlayGamesContract {

    interface View extends BaseView {
        void onGetDataNext(CollegeGamesResponse course);

        void onGetDataError();
    }

    interface Presenter extends BasePresenter {

        void getGames(int page, boolean isHeadMaster);

    }
}
