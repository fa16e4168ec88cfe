/*
 * Handles the verification screen's three SMS and mobile requests: checking a code, binding a
 * mobile number and sending an SMS. Each takes a params object that the caller has already built.
 * Each first tests CheckUtil.checkHttp and toasts check_http_failure if that fails. Otherwise it
 * subscribes a callback on the shared mCompositeSubscription, adds the Subscription to it, and
 * reports through one success and one failure method on the view. No server error codes are
 * inspected and no loading dialog is touched.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.SmsApiWrapper;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.VerifyContract;

import rx.Subscription;

public class VerifyPresenter extends BaseCommonPresenter<VerifyContract.View> implements VerifyContract.Presenter {

    /**
     * Hands the view to BaseCommonPresenter; the callbacks below use it through the inherited view
     * field.
     */
    public VerifyPresenter(VerifyContract.View view) {
        super(view);
    }


    /**
     * Verifies the SMS code. The result goes to the view's generically named Success and Fail
     * methods, so those two belong to this request only.
     */
    @Override
    public void checkSMSCode(SMSCodeParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = SmsApiWrapper.getInstance().checkSMSCode(body).subscribe(new SimpleCommonCallBack<CheckSMSCode>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.Fail(e);
                }

                @Override
                public void onCallNext(CheckSMSCode mBaby) {
                    view.Success(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Binds the mobile number given in the params and returns the BindMobile reply unchanged.
     */
    @Override
    public void bindMobile(bindMobileParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().bindMobile(body).subscribe(new SimpleCommonCallBack<BindMobile>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.bindMobileFail(e);
                }

                @Override
                public void onCallNext(BindMobile mBaby) {
                    view.bindMobileSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);

        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Unlike the phone sign-up presenter's sendSMS, this one tests CheckUtil.checkHttp first and
     * has no TimesExceeded branch; every failure goes to sendSMSFail.
     */
    @Override
    public void sendSMS(SendSMSParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = SmsApiWrapper.getInstance().sendSMS(body).subscribe(new SimpleCommonCallBack<SendSMS>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.sendSMSFail(e);
                }

                @Override
                public void onCallNext(SendSMS mBaby) {
                    view.sendSMSSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);

        } else {
            // Offline: only the toast is shown, and the view receives no sendSMSFail call.
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
