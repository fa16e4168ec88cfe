/*
 * Presenter-view pair that sends an order id with a spread code and reports either the updated
 * OrderInfo through onPutSuccess or a failure through onPutError.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface EditSpreadContract {
    interface Presenter extends BasePresenter {
        void putOrderInfoById(String orderId, String spreadCode);
    }

    interface View extends BaseView {
        void onPutSuccess(OrderInfo orderInfo);

        void onPutError();
    }
}
