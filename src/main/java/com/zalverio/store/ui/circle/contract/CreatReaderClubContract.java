/*
 * Declares the presenter and view for creating and editing a reading club from its name,
 * description and three image strings. Create and edit success both return a PostClubsResponse.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.PostClubsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CreatReaderClubContract {
    interface Presenter extends BasePresenter {
        void createClubs(String name, String desc, String cover, String avatar, String thumb);

        /**
         * Takes the same parameters as createClubs and no club id, so the presenter must supply
         * the id itself.
         */
        void editClubs(String name, String desc, String cover, String avatar, String thumb);
    }

    interface View extends BaseView {
        void createClubsSuccess(PostClubsResponse data);

        void createClubsFail();

        void editClubsSuccess(PostClubsResponse data);

        void editClubsFail();
    }
}
