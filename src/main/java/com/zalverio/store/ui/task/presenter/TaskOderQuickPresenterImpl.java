/*
 * Loads one page of orders for a given status and the order statistics totals for the
 * TaskOderQuickContract view. Both methods return without a request when checkHttp() is false and
 * add their subscription to mCompositeSubscription. The two requests are independent of each other
 * and may answer in either order.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.StatisticsTotalResponse;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.TaskOderQuickContract;

import rx.Subscription;

public class TaskOderQuickPresenterImpl extends BaseCommonPresenter<TaskOderQuickContract.View> implements TaskOderQuickContract.Presenter {
    public TaskOderQuickPresenterImpl(TaskOderQuickContract.View view) {
        super(view);
    }



    @Override
    public void getOrderByStatus(final int type, int currentPageIndex) {
        if (!checkHttp()) return;

        // The page size is fixed at 10. type is final so the callbacks can hand it back with both
        // the success and the error. This lets the view tell which status list a result belongs to
        // when several statuses are loading at once.
        Subscription subscribe = OrderApiWrapper.getInstance().getOrdersByStatus(type, currentPageIndex, 10)
                .subscribe(new SimpleCommonCallBack<OrderListResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListError(type);
                    }

                    @Override
                    public void onCallNext(OrderListResponse orderListResponse) {
                        view.onGetOrderListSuccess(type, orderListResponse);
                    }
                });

        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getOrderStatus() {
        if (!checkHttp()) return;

        Subscription subscribe = LibrayApiWrapper.getInstance().GetStatisticsTotal().subscribe(new SimpleCommonCallBack<StatisticsTotalResponse>(mCompositeSubscription) {
            // A failed statistics request is ignored, so the view gets no call at all. Only a
            // success reaches onGetStatictisNext.
            @Override
            public void onCallError(Exception e) {

            }

            @Override
            public void onCallNext(StatisticsTotalResponse response) {

                view.onGetStatictisNext(response);
            }
        });

        mCompositeSubscription.add(subscribe);
    }
}
