/*
 * Presenter-view pair for loading paged order lists by status, optionally narrowed by a keyword
 * and by a start and end time. The view has separate success and error callbacks for plain and
 * search loads. The plain success callback carries a total count, and the plain error callback
 * carries a nextPage value.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OderMainContract {
    interface Presenter extends BasePresenter {
        void getOrderByStatus(int status, int page, String startTime, String endTime);
        void getOrderByStatus(int status, int page);
        void getSearchOrderByStatus(String keyWord, int status, int page);
        void getSearchOrderByStatus(String keyWord, int status, int page, String startTime, String endTime);
    }

    interface View extends BaseView {
        void onGetOrderListError(int nextPage);

        void onGetOrderListSuccess(int totalNumber, OrderListResponse response);

        void onGetOrderListSearchError();

        void onGetOrderListSearchSuccess(OrderListResponse response);
    }
}
