/*
 * Passes a fully caller-built order query to OrderApiWrapper.getOrders. It returns the
 * OrderListResponse to the view, or the failure together with its exception.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OrderListContract;

import rx.Subscription;

public class OrderListPresenterImpl extends BaseCommonPresenter<OrderListContract.View> implements OrderListContract.Presenter {

    public OrderListPresenterImpl(OrderListContract.View view) {
        super(view);
    }

    @Override
    public void getOrders(String q, String begin_time, String end_time, String order_status, String page, String per_page, String user_id, String goods_id) {

        // All eight strings, including any nulls, go to getOrders unchanged and in the same order.
        Subscription subscription = OrderApiWrapper.getInstance().getOrders(q, begin_time, end_time, order_status, page, per_page, user_id, goods_id)
                .subscribe(new SimpleCommonCallBack<OrderListResponse>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        // Unlike the other presenters here, the exception itself is handed to the
                        // view.
                        view.getOrdersFail(e);
                    }

                    @Override
                    public void onCallNext(OrderListResponse result) {
                        view.getOrdersSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

}
