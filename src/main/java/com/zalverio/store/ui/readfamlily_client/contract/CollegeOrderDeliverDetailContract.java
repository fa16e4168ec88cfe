/*
 * Declares two requests, one for an order's children by account and order id and one for paged
 * shipping info by order id. Each has success and error callbacks.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeOrderDeliverDetailContract {

    interface View extends BaseView {
        /**
         * The ship info callbacks repeat the page numbers, and the children callbacks carry an int
         * type, though neither presenter method takes a type argument.
         */
        void onGetShipInfoSuccess(ShipInfoResponse response, int page, int pageSize);

        void onGetShipInfoError(int page);

        void onGetOrderChildrenNext(OrderChildrenResponse response, int type);

        void onGetOrderChildrenError(int type);

    }

    interface Presenter extends BasePresenter {
        void getOrderChildren(String accountId, int orderId);

        void getShipInfoByOrderId(String orderId, int page, int pageSize);
    }

}
