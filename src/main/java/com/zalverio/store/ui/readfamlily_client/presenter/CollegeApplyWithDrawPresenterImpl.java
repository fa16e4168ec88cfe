/*
 * Drives a commission withdrawal screen: it loads the commission account, sends an SMS code,
 * verifies that code and submits the withdrawal. Each method tests connectivity with the static
 * CheckUtil.checkHttp() and, when that fails, shows the check_http_failure toast instead of
 * calling the view. Server error codes are matched in onCallHttpException: "NotFound" on the
 * account lookup and "TimesExceeded" on SMS sending get their own view callbacks, while other
 * codes are toasted with their message.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.http.service.SmsApiWrapper;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.colleage.CollegeCommissionParam;
import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeApplyWithDrawContract;

import rx.Subscription;

public class CollegeApplyWithDrawPresenterImpl extends BaseCommonPresenter<CollegeApplyWithDrawContract.View> implements CollegeApplyWithDrawContract.Presenter {

    public CollegeApplyWithDrawPresenterImpl(CollegeApplyWithDrawContract.View view) {
        super(view);
    }

    @Override
    public void getPaymentAccount() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = CollegeApiWrapper.getInstance().GetCommissionAccount()
                    .subscribe(new SimpleCommonCallBack<CommissionAccountResponse>(mCompositeSubscription) {

                        // A "NotFound" code is routed to HasNotAliPayError and not toasted; any
                        // other code shows its message as a short toast. The "" prefix turns a
                        // null message into the text "null" rather than passing null.
                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            if (e.getCode().equals("NotFound")) {
                                view.HasNotAliPayError();
                            } else {
                                ToastUtils.showShort("" + e.getMessage());
                            }
                        }

                        @Override
                        public void onCallError(Exception e) {
                            // getPaymentAccountFail receives the exception itself, so the view
                            // decides how to present it.
                            view.getPaymentAccountFail(e);
                        }

                        @Override
                        public void onCallNext(CommissionAccountResponse response) {
                            view.getPaymentAccountSuccess(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void applyWihtdraw(ApplyWithdrawParams params) {
        if (CheckUtil.checkHttp()) {
            String money = params.money;//	提现金额
            String verify_code = params.verify_code;//	验证码
            int role = params.role;//	角色

            // The three caller fields are copied into the CollegeCommissionParam that
            // PostCommissionWithDraw takes; ApplyWithdrawParams itself is not sent.
            CollegeCommissionParam p = new CollegeCommissionParam();
            p.money = money;
            p.verify_code = verify_code;
            p.role = role;

            Subscription subscription = CollegeApiWrapper.getInstance().PostCommissionWithDraw(p)
                    .subscribe(new SimpleCommonCallBack<CollegeCommission>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.applyWihtdrawFail(e);
                        }

                        @Override
                        public void onCallNext(CollegeCommission response) {
                            // The whole CollegeCommission response is handed to the view.
                            view.applyWihtdrawSuccess(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void sendAccountSMS(SendSMSParams params) {
        if (CheckUtil.checkHttp()) {
            // params is passed unchanged to the SMS service.
            Subscription subscription = SmsApiWrapper.getInstance().sendSMS(params)
                    .subscribe(new SimpleCommonCallBack<SendSMS>(mCompositeSubscription) {
                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // "TimesExceeded" is routed to showMessageMax instead of a toast;
                            // every other code is toasted with its message.
                            if (e.getCode().equals("TimesExceeded")) {
                                view.showMessageMax();
                            } else {
                                ToastUtils.showShort("" + e.getMessage());
                            }
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.sendAccountSMSFail(e);
                        }

                        @Override
                        public void onCallNext(SendSMS result) {
                            view.sendAccountSMSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void verifySmsCode(VertifySmsCodeParams params) {
        if (CheckUtil.checkHttp()) {
            // Code verification goes through RewardApiWrapper, not through CollegeApiWrapper or
            // SmsApiWrapper.
            Subscription subscription = RewardApiWrapper.getInstance().verifySmsCode(params)
                    .subscribe(new SimpleCommonCallBack<VertifySmsCodeResponse>(mCompositeSubscription) {
                        // Here every server error code is only toasted, and unlike the other
                        // methods, no code gets its own view callback.
                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            ToastUtils.showShort("" + e.getMessage());
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.verifySmsCodeFail(e);
                        }

                        @Override
                        public void onCallNext(VertifySmsCodeResponse result) {
                            view.verifySmsCodeSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
