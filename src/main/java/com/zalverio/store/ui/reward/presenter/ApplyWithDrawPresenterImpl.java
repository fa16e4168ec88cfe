/*
 * Runs the withdrawal screen's four network calls and sends each result to the matching
 * ApplyWithDrawContract.View callback. Every method follows one pattern: check connectivity with
 * CheckUtil.checkHttp, subscribe to the API wrapper's observable with a SimpleCommonCallBack, then
 * add the subscription to the inherited mCompositeSubscription. Server HTTP exceptions are shown
 * as a toast instead of being passed to the view. The one exception is a TimesExceeded code on SMS
 * send, which calls showMessageMax.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.data.response.RewardResponse.ApplyInfo;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.contract.ApplyWithDrawContract;

import rx.Subscription;

public class ApplyWithDrawPresenterImpl extends BaseCommonPresenter<ApplyWithDrawContract.View> implements ApplyWithDrawContract.Presenter {

    public ApplyWithDrawPresenterImpl(ApplyWithDrawContract.View view) {
        super(view);
    }

    @Override
    public void getPaymentAccount() {
        // When checkHttp fails, no request is made and no view callback runs; the user sees only a
        // toast, so a screen waiting for a result cannot rely on a fail callback here.
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getPaymentAccount().subscribe(new SimpleCommonCallBack<PaymentAccount>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean e) {
                    // Concatenating an empty string makes the message a String, so a null message
                    // is shown as the text null instead of being passed on as null.
                    ToastUtils.showShort(e.getMessage() + "");
                }

                @Override
                public void onCallError(Exception e) {
                    // The view's fail callback only receives errors that SimpleCommonCallBack
                    // sends here; the HTTP-exception hook above never calls it.
                    view.getPaymentAccountFail(e);
                }

                @Override
                public void onCallNext(PaymentAccount data) {
                    view.getPaymentAccountSuccess(data);
                }
            });
            // The subscription joins the others this presenter holds in mCompositeSubscription;
            // the same container is also passed to the callback's constructor.
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void applyWihtdraw(ApplyWithdrawParams params) {
        if (CheckUtil.checkHttp()) {
            // Same pattern as getPaymentAccount, but goes through RewardApiWrapper with the
            // caller's ApplyWithdrawParams.
            Subscription subscription = RewardApiWrapper.getInstance().applyWihtdraw(params).subscribe(new SimpleCommonCallBack<ApplyInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean e) {
                    ToastUtils.showShort(e.getMessage() + "");
                }

                @Override
                public void onCallError(Exception e) {
                    view.applyWihtdrawFail(e);
                }

                @Override
                public void onCallNext(ApplyInfo data) {
                    view.applyWihtdrawSuccess(data);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void sendAccountSMS(AccountSMSParams params) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().sendAccountSMS(params).subscribe(new SimpleCommonCallBack<AccountSMS>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean e) {
                    // The server code TimesExceeded is handled separately so the view can show its
                    // own send-limit message. Any other code falls through to the plain toast: for
                    // example, TimesExceeded calls showMessageMax, while any other code shows
                    // e.getMessage() as a toast.
                    if(e.getCode().equals("TimesExceeded")){
                        view.showMessageMax();
                    }else{
                        ToastUtils.showShort(e.getMessage() + "");
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.sendAccountSMSFail(e);
                }

                @Override
                public void onCallNext(AccountSMS data) {
                    view.sendAccountSMSuccess(data);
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
            // Verifying the code goes through RewardApiWrapper, while sending went through
            // LibrayApiWrapper; both report back to this presenter's view.
            Subscription subscription = RewardApiWrapper.getInstance().verifySmsCode(params).subscribe(new SimpleCommonCallBack<VertifySmsCodeResponse>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean e) {
                    ToastUtils.showShort(e.getMessage() + "");
                }

                @Override
                public void onCallError(Exception e) {
                    view.verifySmsCodeFail(e);
                }

                @Override
                public void onCallNext(VertifySmsCodeResponse data) {
                    view.verifySmsCodeSuccess(data);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
