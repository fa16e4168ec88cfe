/*
 * Declares the view and presenter for one order: loading it by a String id, cancelling it by an
 * int id and paying directly with a payment method id.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import android.app.Activity;

import com.base.basesdk.data.response.colleage.order.CollegeOrder;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeOrderDetailContract {

    interface View extends BaseView {
        Activity getContext();

        void onGetOrderInfoSuccess(CollegeOrder response);

        void onGetOrderInfoError();

        /**
         * Closing reports success with a Void response, so only completion is signaled, and
         * directPay has no declared callback.
         */
        void onPutOrderStatusClosedByOrderId_Success(Void response);

        void onPutOrderStatusClosedByOrderId_Error();


    }

    interface Presenter extends BasePresenter {
        void getOrderInfoById(String id);

        void cancelOrder(int id);

        void directPay(String order_id, int paymentMethod_id);


    }

}
