/*
 * Fetches a page of message goods from OrderApiWrapper and forwards the outcome to the view. Each
 * call subscribes to the request immediately, and the subscription is added to the presenter's
 * CompositeSubscription so that unsubscribing that composite cancels any request still running.
 */
package com.zalverio.store.ui.message.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.messageResponse.MessageGoods;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.message.contract.MessageGoodsContract;

import rx.Subscription;

public class MessageGoodsPresenterImpl extends BaseCommonPresenter<MessageGoodsContract.View> implements MessageGoodsContract.Presenter {

    public MessageGoodsPresenterImpl(MessageGoodsContract.View view) {
        super(view);
    }

    @Override
    public void GetMessageGoods(String time, int page) {
        // The page size is fixed at 10, so the view pages by number alone; the callback receives
        // the same composite subscription that tracks this request.
        Subscription subscription = OrderApiWrapper.getInstance().GetMessageGoods(time, page, 10).subscribe(new SimpleCommonCallBack<MessageGoods>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                // Any failure reaches the view as a bare error callback; the exception itself is
                // not passed on.
                view.onGetMessageGoodsError();
            }

            @Override
            public void onCallNext(MessageGoods noticesResponse) {
                view.onGetMessageGoodsSuccess(noticesResponse);
            }
        });
        // Adding it to the composite ties the request to the presenter's lifetime in RxJava:
        // unsubscribing the composite stops delivery of a late result.
        mCompositeSubscription.add(subscription);
    }
}
