/*
 * Sends an invoice edit for one order through OrderApiWrapper.putOrderInfoById. It reports
 * onPutSuccess with the returned OrderInfo to the EditInvoiceContract view, or onPutError on
 * failure.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.EditInvoiceContract;

import rx.Subscription;

public class EditInvoicePresenterImpl extends BaseCommonPresenter<EditInvoiceContract.View> implements EditInvoiceContract.Presenter {

    public EditInvoicePresenterImpl(EditInvoiceContract.View view) {
        super(view);
    }

    @Override
    public void putOrderInfoById(String order_id, EditInvoiceParam param) {
        // param is passed on unchanged; the receiver and remark presenters use the same endpoint
        // with their own param types.
        Subscription subscription = OrderApiWrapper.getInstance().putOrderInfoById(order_id, param).subscribe(new SimpleCommonCallBack<OrderInfo>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onPutError();
            }

            @Override
            public void onCallNext(OrderInfo orderInfo) {
                view.onPutSuccess(orderInfo);
            }
        });
        // Held in the presenter's composite alongside its other requests.
        mCompositeSubscription.add(subscription);
    }
}
