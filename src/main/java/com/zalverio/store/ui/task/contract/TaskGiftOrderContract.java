/*
 * Pairs a gift-order screen with its presenter for loading addresses, placing and changing orders,
 * direct payment and fetching order info. Results return as address lists, OrderInfo or an order
 * id String, each with an error callback.
 */
package com.zalverio.store.ui.task.contract;

import android.app.Activity;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface TaskGiftOrderContract {

    interface View extends BaseView {

        void onGetAddressNext(List<GetUserAddressesResponse> godsResponse);

        void onGetAddressError();

        void onGetOrderNext(OrderInfo orderInfo);

        void onGetOrderError();

        void onGetOrderId(String orderId);

        void onOrderError();

        /**
         * Exposes an Activity to the presenter.
         */
        Activity getContext();
    }

    interface Presenter extends BasePresenter {




        void initAddress();

        /**
         * Placing an order takes an int variant id and an int workbook id. Later calls identify
         * the order by its String id.
         */
        void orderOrder(int variant_id, int workbook_id);

        void changeOrder(String orderId, int quantity, int source);

        void directPay(String order_id, int source);

        void getOrderInfo(String order_id);
    }

}
