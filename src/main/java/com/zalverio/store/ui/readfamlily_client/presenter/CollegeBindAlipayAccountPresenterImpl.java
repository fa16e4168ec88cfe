/*
 * Creates or updates the commission payout account from an account and account name, with type
 * fixed at 1. The two methods build the same CollegeCommissionAccountParam and differ only in the
 * call: PutCommissionAccount for modify and PostCommissionAccount for add. Both report through the
 * same modifyPaymentAccountSuccess and modifyPaymentAccountFail callbacks, so the callback alone
 * does not show which one ran. Without a connection, each shows the check_http_failure toast and
 * makes no request.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.CollegeCommissionAccountParam;
import com.base.basesdk.data.param.storeset.PayAccountParams;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeBindAlipayAccountContract;

import rx.Subscription;

public class CollegeBindAlipayAccountPresenterImpl extends BaseCommonPresenter<CollegeBindAlipayAccountContract.View> implements CollegeBindAlipayAccountContract.Presenter {

    public CollegeBindAlipayAccountPresenterImpl(CollegeBindAlipayAccountContract.View view) {
        super(view);
    }

    @Override
    public void modifyPaymentAccount(PayAccountParams params) {
        if (CheckUtil.checkHttp()) {
            CollegeCommissionAccountParam p = new CollegeCommissionAccountParam();
            p.account = params.account;
            p.account_name = params.account_name;
            // type is set to 1 on every call, and only account and account_name come from the
            // caller's params.
            p.type = 1;
           Subscription subscription = CollegeApiWrapper.getInstance().PutCommissionAccount(p)
                    .subscribe(new SimpleCommonCallBack<CommissionAccountResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.modifyPaymentAccountFail(e);
                        }
                        @Override
                        public void onCallNext(CommissionAccountResponse response) {
                            // The whole CommissionAccountResponse is passed to the view.
                            view.modifyPaymentAccountSuccess(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void addPaymentCount(PayAccountParams params) {
        if (CheckUtil.checkHttp()) {
            CollegeCommissionAccountParam p = new CollegeCommissionAccountParam();
            p.account = params.account;
            p.account_name = params.account_name;
            p.type = 1;
            // Uses POST where modifyPaymentAccount uses PUT, yet the result still goes to the
            // modify callbacks below.
            Subscription subscription = CollegeApiWrapper.getInstance().PostCommissionAccount(p)
                    .subscribe(new SimpleCommonCallBack<CommissionAccountResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.modifyPaymentAccountFail(e);
                        }
                        @Override
                        public void onCallNext(CommissionAccountResponse response) {
                            view.modifyPaymentAccountSuccess(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
