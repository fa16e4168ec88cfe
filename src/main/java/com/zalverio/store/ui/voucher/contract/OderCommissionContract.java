/*
 * Declares the commission-order screen's contract: the presenter fetches an order by get_id, and
 * the view gets either the CommissionOrder or an error without detail.
 */
package com.zalverio.store.ui.voucher.contract;

import com.base.basesdk.data.response.voucher.CommissionOrder;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OderCommissionContract {
    interface Presenter extends BasePresenter {
        void GetCommissionOrder(String get_id);
    }

    interface View extends BaseView {
        void onGetOrderListSuccess(CommissionOrder response);
        void onGetOrderListError();
    }
}
