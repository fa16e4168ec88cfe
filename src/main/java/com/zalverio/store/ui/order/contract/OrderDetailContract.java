/*
 * Presenter-view pair that makes two separate requests by order id, one for the OrderInfo and one
 * for shipping info. Each request has its own success callback and an error callback that carries
 * no details.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderDetailContract {
    interface Presenter extends BasePresenter {
        void getOrderInfoById(String orderId);

        void getShipInfoByOrderId(String orderId);
    }

    interface View extends BaseView {
        void onGetOrderInfoSuccess(OrderInfo orderInfo);

        void onGetOrderInfoError();

        void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse);

        void onGetShipInfoError();
    }
}
