/*
 * Presenter-view pair that fetches shipping information for one order id and hands the view either
 * the ShipInfoResponse or an error callback with no details.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderDeliverDetailContract {
    interface Presenter extends BasePresenter {
        void getShipInfoByOrderId(String orderId);
    }

    interface View extends BaseView {
        void onGetShipInfoSuccess(ShipInfoResponse shipInfoResponse);

        void onGetShipInfoError();
    }
}
