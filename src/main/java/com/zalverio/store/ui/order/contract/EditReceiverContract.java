/*
 * Presenter-view pair whose putOrderInfoById takes the order id plus name, tel, province, city,
 * district, detail address and post code as separate strings. The view gets the updated OrderInfo
 * or a bare error callback.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface EditReceiverContract {
    interface Presenter extends BasePresenter {
        void putOrderInfoById(String orderId, String name, String tel, String provinceStr, String cityStr, String districtStr, String detailAddr, String postCode);
    }

    interface View extends BaseView {
        void onPutSuccess(OrderInfo orderInfo);

        void onPutError();
    }
}
