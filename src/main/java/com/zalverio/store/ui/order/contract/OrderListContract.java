/*
 * Presenter-view pair for an order query whose filters, including page and page size, are all
 * passed as strings. Failures reach the view with the Exception, unlike the bare error callbacks
 * of the other contracts here.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderListContract {
    interface Presenter extends BasePresenter {
        void getOrders(String status, String syncStatus, String payId, String keywords, String startTime, String endTime, String page, String pageSize);
    }

    interface View extends BaseView {
        void getOrdersSuccess(OrderListResponse response);

        void getOrdersFail(Exception e);

    }
}
