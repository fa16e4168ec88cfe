/*
 * Presenter-view pair that requests orders by an int userId and wxId and returns an
 * OrderListResponse to the view, or calls an error callback with no arguments.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderListFromUserContract {
    interface Presenter extends BasePresenter {
        void getOrderByUserId( int userId,  int wxId);
    }

    interface View extends BaseView {
        void onGetOrderSuccess(OrderListResponse orderListResponse);

        void onGetOrderError();
    }
}
