/*
 * Loads order totals as a StatisticsTotalResponse and order lists by status type and offset. The
 * list callbacks carry a tagId.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.StatisticsTotalResponse;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskOderQuickContract {

    interface View extends BaseView {


        void onGetStatictisNext(StatisticsTotalResponse orderListResponse);


        /**
         * The tagId tells the view which list a result or error belongs to.
         */
        void onGetOrderListSuccess(int tagId, OrderListResponse data);

        void onGetOrderListError(int tagId);

    }

    interface Presenter extends BasePresenter {

        void getOrderByStatus(int type, int offset);

        void getOrderStatus();
    }

}
