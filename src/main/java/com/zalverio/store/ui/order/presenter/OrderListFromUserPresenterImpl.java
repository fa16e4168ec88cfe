/*
 * Loads a user's orders one page at a time. The view gets onGetOrderSuccess with the
 * OrderListResponse, or onGetOrderError.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OrderListFromUserContract;

import rx.Subscription;

public class OrderListFromUserPresenterImpl extends BaseCommonPresenter<OrderListFromUserContract.View>implements OrderListFromUserContract.Presenter {
    public OrderListFromUserPresenterImpl(OrderListFromUserContract.View view) {
        super(view);
    }

    @Override
    public void getOrderByUserId(int user_id,int nextPage) {
        // nextPage is sent as the page number, with a fixed page size of 10.
        Subscription subscription=OrderApiWrapper.getInstance().getOrdersByUserId(user_id,nextPage, 10).subscribe(new SimpleCommonCallBack<OrderListResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
            view.onGetOrderError();
            }

            @Override
            public void onCallNext(OrderListResponse orderListResponse) {
                view.onGetOrderSuccess(orderListResponse);
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
