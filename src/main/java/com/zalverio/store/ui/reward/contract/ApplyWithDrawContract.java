/*
 * Declares the presenter/view pair for the withdrawal screen. The presenter makes four requests:
 * load the payment account, apply for a withdrawal, send an SMS code, and verify that code. The
 * view gets one success and one failure callback for each request, plus showMessageMax for the SMS
 * send limit.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.data.response.RewardResponse.ApplyInfo;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ApplyWithDrawContract {
    interface Presenter extends BasePresenter {
        void getPaymentAccount();

        void applyWihtdraw(ApplyWithdrawParams params);

        void sendAccountSMS(AccountSMSParams params);

        void verifySmsCode(VertifySmsCodeParams params);
    }

    interface View extends BaseView {

        void getPaymentAccountSuccess(PaymentAccount info);

        void getPaymentAccountFail(Exception e);

        void applyWihtdrawSuccess(ApplyInfo info);

        void applyWihtdrawFail(Exception e);

        void sendAccountSMSuccess(AccountSMS info);

        void sendAccountSMSFail(Exception e);

        void verifySmsCodeSuccess(VertifySmsCodeResponse info);

        void verifySmsCodeFail(Exception e);

        /**
         * ApplyWithDrawPresenterImpl calls this instead of showing a toast when an SMS send fails
         * with the HTTP error code TimesExceeded.
         */
        void showMessageMax();
    }
}
