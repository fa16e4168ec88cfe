/*
 * Presenter-view pair that loads an order's goods page by page from an order id, page number and
 * page size, and reports either a MoreGoodsResponse or a bare error.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderInfoListContract {
    interface Presenter extends BasePresenter {
        void getMoreOrderGoods(String orderId, int page, int pageSize);
    }

    interface View extends BaseView {
        void onGetGoodsSuccess(MoreGoodsResponse response);

        void onGetError();
    }
}
