/*
 * Declares the presenter and view for loading the club background choices, which arrive as a
 * ClubBgResponse.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.ClubBgResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ModifyReaderClubBackgroundContract {
    interface Presenter extends BasePresenter {
        void getClubBackgroud();
    }

    interface View extends BaseView {
        void getClubBackgroudSuccess(ClubBgResponse data);
        void getClubBackgroudFail();
    }
}
