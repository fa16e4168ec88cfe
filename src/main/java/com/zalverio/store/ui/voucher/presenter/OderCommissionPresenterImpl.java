/*
 * Fetches one commission order by get_id through UmpApiWrapper and reports the outcome to the
 * view. onCallNext forwards the CommissionOrder to onGetOrderListSuccess, and onCallError calls
 * onGetOrderListError without the exception.
 */
package com.zalverio.store.ui.voucher.presenter;

import com.base.basesdk.data.http.service.UmpApiWrapper;
import com.base.basesdk.data.response.voucher.CommissionOrder;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.voucher.contract.OderCommissionContract;

import rx.Subscription;

public class OderCommissionPresenterImpl extends BaseCommonPresenter<OderCommissionContract.View> implements OderCommissionContract.Presenter {

    public OderCommissionPresenterImpl(OderCommissionContract.View view) {
        super(view);
    }

    @Override
    public void GetCommissionOrder(String get_id) {
        Subscription subscribe = UmpApiWrapper.getInstance().GetCommissionOrder(get_id)
                .subscribe(new SimpleCommonCallBack<CommissionOrder>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListError();
                    }

                    @Override
                    public void onCallNext(CommissionOrder response) {
                        view.onGetOrderListSuccess(response);
                    }
                });
        // The subscription joins mCompositeSubscription, the same container the callback was
        // given, so it is held with the presenter's other requests.
        mCompositeSubscription.add(subscribe);
    }
}
