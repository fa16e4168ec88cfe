/*
 * Presenter/view pair for SMS confirmation: the presenter sends an account SMS and later verifies
 * the code, and the view gets a success or failure callback for each. It matches the SMS half of
 * ApplyWithDrawContract but has no send-limit hook like showMessageMax.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BindAlipayPhoneContract {
    interface Presenter extends BasePresenter {
        void sendAccountSMS(AccountSMSParams params);

        void verifySmsCode(VertifySmsCodeParams params);
    }

    interface View extends BaseView {


        void sendAccountSMSuccess(AccountSMS info);

        void sendAccountSMSFail(Exception e);

        void verifySmsCodeSuccess(VertifySmsCodeResponse info);

        void verifySmsCodeFail(Exception e);

    }
}
