/*
 * Loads an order's details and, separately, its shipping information. Each request has its own
 * success and error callbacks on the view, so the two can be issued and finish in any order.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OrderDetailContract;

import rx.Subscription;

public class OrderDetailPresenterImpl extends BaseCommonPresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {
    public OrderDetailPresenterImpl(OrderDetailContract.View view) {
        super(view);
    }

    @Override
    public void getOrderInfoById(String order_id) {
        // Success hands the OrderInfo to onGetOrderInfoSuccess; failure calls onGetOrderInfoError
        // with no details.
        Subscription subscription = OrderApiWrapper.getInstance().getOrderInfoById(order_id)
                .subscribe(new SimpleCommonCallBack<OrderInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderInfoError();
                    }

                    @Override
                    public void onCallNext(OrderInfo orderInfo) {
                        view.onGetOrderInfoSuccess(orderInfo);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getShipInfoByOrderId(String order_id) {
        Subscription subscription = OrderApiWrapper.getInstance().getShipInfoByOrderId(order_id)
                .subscribe(new SimpleCommonCallBack<ShipInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetShipInfoError();
                    }
                    // Empty override: what SimpleCommonCallBack would do for a JSON failure on the
                    // ship info is replaced by no action here, and this method tells the view
                    // nothing.
                    @Override
                    public void onCallJsonException(Throwable e) {
                    }
                    @Override
                    public void onCallNext(ShipInfoResponse shipInfoResponse) {
                        view.onGetShipInfoSuccess(shipInfoResponse);
                    }
                });

        mCompositeSubscription.add(subscription);
    }
}
