/*
 * Runs the two SMS steps for confirming a phone: sending the account SMS through LibrayApiWrapper
 * and verifying the entered code through RewardApiWrapper. Each call checks connectivity first;
 * when offline it shows a toast and skips the request. Otherwise it subscribes with a
 * SimpleCommonCallBack that passes success or error to the view, and adds the subscription to
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.contract.BindAlipayPhoneContract;

import rx.Subscription;

public class BindAlipayPhonePresenterImpl extends BaseCommonPresenter<BindAlipayPhoneContract.View> implements BindAlipayPhoneContract.Presenter {

    public BindAlipayPhonePresenterImpl(BindAlipayPhoneContract.View view) {
        super(view);
    }

    @Override
    public void sendAccountSMS(AccountSMSParams params) {
        if (CheckUtil.checkHttp()) {
            // Unlike ApplyWithDrawPresenterImpl.sendAccountSMS, there is no onCallHttpException
            // override here, so a TimesExceeded reply gets no special handling and falls to
            // SimpleCommonCallBack's default.
            Subscription subscription = LibrayApiWrapper.getInstance().sendAccountSMS(params).subscribe(new SimpleCommonCallBack<AccountSMS>(mCompositeSubscription) {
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
            // Neither view callback runs on this path, so a view waiting for the send result sees
            // only the toast.
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void verifySmsCode(VertifySmsCodeParams params) {
        if (CheckUtil.checkHttp()) {
            // Nothing here checks that sendAccountSMS ran first; it just sends the params it is
            // given.
            Subscription subscription = RewardApiWrapper.getInstance().verifySmsCode(params).subscribe(new SimpleCommonCallBack<VertifySmsCodeResponse>(mCompositeSubscription) {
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
