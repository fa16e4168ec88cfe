/*
 * Declares the view and presenter for a withdrawal flow with four requests: fetching the payout
 * account, sending an SMS code, verifying it and submitting the withdrawal. Each request is paired
 * with a success callback that takes its response type and a failure callback that takes an
 * Exception.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeApplyWithDrawContract {


    interface View extends BaseView {
        void getPaymentAccountSuccess(CommissionAccountResponse response);

        void getPaymentAccountFail(Exception error);

        void verifySmsCodeSuccess(VertifySmsCodeResponse response);

        void verifySmsCodeFail(Exception error);

        void applyWihtdrawSuccess(CollegeCommission response);

        void applyWihtdrawFail(Exception error);

        /**
         * HasNotAliPayError and showMessageMax take no arguments, unlike the paired callbacks, so
         * the view receives only the signal itself.
         */
        void HasNotAliPayError();

        void sendAccountSMSuccess(SendSMS response);

        void sendAccountSMSFail(Exception error);

        void showMessageMax();
    }

    interface Presenter extends BasePresenter {
        void getPaymentAccount();

        void verifySmsCode(VertifySmsCodeParams requestParam);

        void applyWihtdraw(ApplyWithdrawParams requestParam);

        void sendAccountSMS(SendSMSParams request);
    }

}
