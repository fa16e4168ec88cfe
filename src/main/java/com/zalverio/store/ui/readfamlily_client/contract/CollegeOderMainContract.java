/*
 * Declares order list loading by type, status and page, plus a search variant that adds an order
 * id. Each has its own success and error callbacks.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeOderMainContract {

    interface View extends BaseView {
        /**
         * Only the plain list callbacks carry a tab position; the search callbacks carry none.
         */
        void onGetOrderListSuccess(int tabPos, CollegeOrderResponse response);

        void onGetOrderListError(int tabPos);

        void onGetOrderListSearchSuccess(CollegeOrderResponse response);

        void onGetOrderListSearchError();
    }

    interface Presenter extends BasePresenter {
        void getOrderByStatus(int type, int status, int pageNo);

        void getSearchOrderByStatus(String order_id, int type, int status, int pageNo);
    }
}
