/*
 * Updates an order's remark through OrderApiWrapper.putOrderInfoById. The view gets onPutSuccess
 * with the returned OrderInfo, or onPutError.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.param.order.EditSpreadParam;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.EditSpreadContract;

import rx.Subscription;

public class EditSpreadPresenterImpl extends BaseCommonPresenter<EditSpreadContract.View>implements EditSpreadContract.Presenter{
    public EditSpreadPresenterImpl(EditSpreadContract.View view) {
        super(view);
    }

    @Override
    public void putOrderInfoById(String order_id, String remark) {
        // Only remark is wrapped, in an EditSpreadParam; the endpoint is the same one the invoice
        // and receiver edits call.
        Subscription subscription=OrderApiWrapper.getInstance()
                .putOrderInfoById(order_id,new EditSpreadParam(remark))
                .subscribe(new SimpleCommonCallBack<OrderInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPutError();
                    }

                    @Override
                    public void onCallNext(OrderInfo orderInfo) {
                    view.onPutSuccess(orderInfo);
                    }
                });
        // Kept in the presenter's composite with its other requests.
        mCompositeSubscription.add(subscription);
    }
}
