/*
 * Saves a payment account. After a connectivity check, it sends PayAccountParams through
 * LibrayApiWrapper.modifyPaymentAccount and reports the resulting PaymentAccount or the error to
 * the view.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.contract.BindAlipayAccountContract;

import rx.Subscription;

public class BindAlipayAccountPresenterImpl extends BaseCommonPresenter<BindAlipayAccountContract.View> implements BindAlipayAccountContract.Presenter {

    public BindAlipayAccountPresenterImpl(BindAlipayAccountContract.View view) {
        super(view);
    }

    @Override
    public void modifyPaymentAccount(PayAccountParams params) {
        // When offline, only a toast appears and neither view callback runs.
        if (CheckUtil.checkHttp()) {
            // There is no onCallHttpException override, so HTTP errors get SimpleCommonCallBack's
            // default handling instead of the message toast used in ApplyWithDrawPresenterImpl.
            Subscription subscription = LibrayApiWrapper.getInstance().modifyPaymentAccount(params).subscribe(new SimpleCommonCallBack<PaymentAccount>(mCompositeSubscription) {


                @Override
                public void onCallError(Exception e) {
                    view.modifyPaymentAccountFail(e);
                }

                @Override
                public void onCallNext(PaymentAccount data) {
                    view.modifyPaymentAccountSuccess(data);
                }
            });
            // Added to mCompositeSubscription alongside any other requests this presenter starts.
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


}
