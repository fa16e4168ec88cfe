/*
 * Presenter-view pair for updating an order's invoice: the presenter sends an order id with an
 * EditInvoiceParam, and the view hears back through onPutSuccess with the returned OrderInfo or
 * through onPutError.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface EditInvoiceContract {
    interface Presenter extends BasePresenter {
        void putOrderInfoById(String orderId, EditInvoiceParam editInvoiceParam);
    }

    interface View extends BaseView {
        void onPutSuccess(OrderInfo orderInfo);

        void onPutError();
    }
}
