/*
 * Updates an order's receiver contact and address through OrderApiWrapper.putOrderInfoById. The
 * view gets onPutSuccess with the returned OrderInfo, or onPutError.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.param.order.EditReceiverParam;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.EditReceiverContract;

import rx.Subscription;

public class EditReceiverPresenterImpl extends BaseCommonPresenter<EditReceiverContract.View> implements EditReceiverContract.Presenter {
    public EditReceiverPresenterImpl(EditReceiverContract.View view) {
        super(view);
    }

    @Override
    public void putOrderInfoById(String order_id, String contact, String mobile, String province, String city, String area, String address, String mobile_country_code) {
        // The seven strings are wrapped into an EditReceiverParam in call order, with
        // mobile_country_code last. None is checked here, so nulls or empty values are passed on
        // as given.
        Subscription subscription = OrderApiWrapper.getInstance().putOrderInfoById(order_id, new EditReceiverParam(contact, mobile, province, city, area, address,
                mobile_country_code)).subscribe(new SimpleCommonCallBack<OrderInfo>(mCompositeSubscription) {

            @Override
            public void onCallError(Exception e) {
                view.onPutError();
            }

            @Override
            public void onCallNext(OrderInfo orderInfo) {
                view.onPutSuccess(orderInfo);
            }
        });
        // Added to mCompositeSubscription, the same composite the callback was built with.
        mCompositeSubscription.add(subscription);
    }
}
