/*
 * Declares the view callbacks and presenter requests for the exchange checkout screen. The
 * presenter loads addresses, prices a checkout and places an order, and reports each result
 * through a matching success or error callback on the view.
 */
package com.zalverio.store.ui.exchange.contract;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface ExchangeOrderContract {
    interface View extends BaseView{
        void onCheckOutNext(int number, int need_scholarships);
        void onCheckOutError();
        void onOrderNext();
        void onOrderError();
        void onGetAddressError();
        void onGetAddressNext(List<GetUserAddressesResponse> getUserAddressesResponses);
    }
    interface Presenter extends BasePresenter{
        void initAddress();
        void checkOutOrder(int count, int exchange_id);
        void orderOrder(int count, int exchange_id, Integer id);
    }
}
