/*
 * Fetches one page of an order's goods. The view gets onGetGoodsSuccess with the
 * MoreGoodsResponse, or onGetError.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OrderInfoListContract;

import rx.Subscription;

public class OrderInfoListPresenterImpl extends BaseCommonPresenter<OrderInfoListContract.View> implements OrderInfoListContract.Presenter {

    public OrderInfoListPresenterImpl(OrderInfoListContract.View view) {
        super(view);
    }

    @Override
    public void getMoreOrderGoods(String orderId,int page,int per_page) {
        // page and per_page come from the caller, unlike the list presenters here that fix 10 per
        // page.
        Subscription subscription=OrderApiWrapper.getInstance().getMoreGoodsByOrderId(orderId,page,per_page).subscribe(new SimpleCommonCallBack<MoreGoodsResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onGetError();
            }

            @Override
            public void onCallNext(MoreGoodsResponse moreGoodsResponse) {
                view.onGetGoodsSuccess(moreGoodsResponse);
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
