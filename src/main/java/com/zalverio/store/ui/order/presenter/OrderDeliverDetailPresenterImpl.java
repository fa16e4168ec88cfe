/*
 * Fetches shipping information for one order and reports it to the delivery detail view. The view
 * gets onGetShipInfoSuccess with the ShipInfoResponse, or onGetShipInfoError.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OrderDeliverDetailContract;

import rx.Subscription;

public class OrderDeliverDetailPresenterImpl extends BaseCommonPresenter<OrderDeliverDetailContract.View> implements OrderDeliverDetailContract.Presenter {
    public OrderDeliverDetailPresenterImpl(OrderDeliverDetailContract.View view) {
        super(view);
    }

    @Override
    public void getShipInfoByOrderId(String order_id) {

        // order_id is passed to the wrapper unchecked.
        Subscription subscription=OrderApiWrapper.getInstance().getShipInfoByOrderId(order_id).subscribe(new SimpleCommonCallBack<ShipInfoResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onGetShipInfoError();
            }

            @Override
            public void onCallNext(ShipInfoResponse shipInfoResponse) {
                view.onGetShipInfoSuccess(shipInfoResponse);
            }
        });
        // Held with the presenter's other requests.
        mCompositeSubscription.add(subscription);
    }
}
