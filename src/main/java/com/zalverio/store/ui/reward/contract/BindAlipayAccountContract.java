/*
 * Presenter/view pair for saving a payment account from PayAccountParams; the view gets back the
 * resulting PaymentAccount, or the exception on failure.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BindAlipayAccountContract {
    interface Presenter extends BasePresenter {

        void modifyPaymentAccount(PayAccountParams params);
    }

    interface View extends BaseView {

        void modifyPaymentAccountSuccess(PaymentAccount accounts);

        void modifyPaymentAccountFail(Exception e);

    }
}
