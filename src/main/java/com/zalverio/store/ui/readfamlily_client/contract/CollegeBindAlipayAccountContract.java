/*
 * Declares a presenter that can add or modify a payout account from PayAccountParams, and a view
 * with success and failure callbacks for modification.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeBindAlipayAccountContract {

    interface View extends BaseView {

        void modifyPaymentAccountSuccess(CommissionAccountResponse response);

        void modifyPaymentAccountFail(Exception error);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both requests take the same PayAccountParams, and the view declares no callback named
         * for adding.
         */
        void addPaymentCount(PayAccountParams requestParam);

        void modifyPaymentAccount(PayAccountParams requestParam);
    }
}
