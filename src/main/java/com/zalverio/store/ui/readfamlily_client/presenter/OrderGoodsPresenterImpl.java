/*
 * Presenter that loads the goods of one order by its id and hands the response or an error to its
 * view; it shows no loading dialog.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.TaskOrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.OrderGoodsContract;

import rx.Subscription;

/**
 * 订单商品
 */
public class OrderGoodsPresenterImpl extends BaseCommonPresenter<OrderGoodsContract.View> implements OrderGoodsContract.Presenter {
    public OrderGoodsPresenterImpl(OrderGoodsContract.View view) {
        super(view);
    }

    /**
     * mOrderId is passed unchanged to the order API. A failed network check reports the same
     * onGetDataError as a failed request.
     */
    @Override
    public void getUserGoods(String mOrderId) {
        if(!checkHttp()){
            view.onGetDataError();
            return;
        }
        Subscription subscription = TaskOrderApiWrapper.getInstance().GetUserOrderGoodsByOrderId(mOrderId).subscribe(new SimpleCommonCallBack<OrderGoodsResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onGetDataError();
            }

            @Override
            public void onCallNext(OrderGoodsResponse model) {
                view.onGetDataSuccess(model);
            }
        });
        // Adding the subscription to the composite lets it be cancelled together with the
        // presenter's other requests.
        mCompositeSubscription.add(subscription);
    }
}
