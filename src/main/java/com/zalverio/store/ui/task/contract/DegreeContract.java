/*
 * The presenter's getPromoterInfo request answers the view with a UserLevelResponse through
 * onGetPromoterNext, or calls onGetPromoterError.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface DegreeContract {

    interface View extends BaseView {

        void onGetPromoterNext(UserLevelResponse recommendResponse);

        void onGetPromoterError();
    }

    interface Presenter extends BasePresenter {

        void getPromoterInfo();
    }

}
