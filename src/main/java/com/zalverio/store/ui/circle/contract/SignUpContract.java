/*
 * Declares the presenter and view for paging an activity's sign-ups, filtered by status.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.SignUpUser;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface SignUpContract {
    interface Presenter extends BasePresenter {
        /**
         * status is passed as a String, so the presenter must send it in whatever form the server
         * expects.
         */
        void getSignUpData(String actId, String status, int pager);

    }

    interface View extends BaseView {
        void getSignUpDataSuccess(BasePageResponse<SignUpUser> data);

        void getSignUpDataFail();
    }
}
