/*
 * Drives the exchange checkout screen. Each request shows the loading dialog, calls a backend
 * wrapper, and on either outcome hides the dialog before calling the matching view callback. Every
 * subscription is added to the inherited mCompositeSubscription, which is also handed to each
 * SimpleCommonCallBack. The three requests keep no fields of their own, so they share no state
 * beyond what the base presenter provides.
 */
package com.zalverio.store.ui.exchange.presenter;

import com.base.basesdk.data.http.service.AddressApiApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.PostExchangeOrderParam;
import com.base.basesdk.data.param.colleage.PutExchangeCheckOutParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.data.response.colleage.PutExchangeCheckOutResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.exchange.contract.ExchangeOrderContract;

import java.util.List;

/**
 * 兑换订单结算
 */

public class ExchangeOrderPresenterImpl extends BaseCommonPresenter<ExchangeOrderContract.View> implements ExchangeOrderContract.Presenter {
    public ExchangeOrderPresenterImpl(ExchangeOrderContract.View view) {
        super(view);
    }

    @Override
    public void initAddress() {
        // The dialog is hidden in both onCallError and onCallNext, so either outcome of the
        // request closes it.
        view.showLoadingDialog();
        mCompositeSubscription.add(AddressApiApiWrapper.getInstance().GetUserAddresses().subscribe(new SimpleCommonCallBack<List<GetUserAddressesResponse>>(mCompositeSubscription) {

            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onGetAddressError();
            }

            @Override
            public void onCallNext(List<GetUserAddressesResponse> getUserAddressesResponses) {
                view.hideLoadingDialog();
                view.onGetAddressNext(getUserAddressesResponses);
            }
        }));
    }

    @Override
    public void checkOutOrder(int count, int exchange_id) {
        view.showLoadingDialog();
        PutExchangeCheckOutParam param = new PutExchangeCheckOutParam();
        param.exchange_id = exchange_id;
        param.number = count;

        // The server's answer, not the requested count, supplies the number and need_scholarships
        // passed to the view, so the view shows whatever quantity the checkout returned.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().PutExchangeCheckout(param).subscribe(new SimpleCommonCallBack<PutExchangeCheckOutResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onCheckOutError();
            }

            @Override
            public void onCallNext(PutExchangeCheckOutResponse putExchangeCheckOutResponse) {
                view.hideLoadingDialog();
                view.onCheckOutNext(putExchangeCheckOutResponse.number, putExchangeCheckOutResponse.need_scholarships);
            }
        }));
    }

    @Override
    public void orderOrder(int number_id, int exchange_id, Integer address_id) {
        view.showLoadingDialog();
        PostExchangeOrderParam param = new PostExchangeOrderParam();
        param.exchange_id = exchange_id;
        param.number = number_id;
        // The address id is sent as a string built by concatenation; for example, an id of 42
        // becomes "42".
        param.address_id = "" + address_id;
        // The response has no body, so success is signalled only by onCallNext being reached.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().PostExchangeOrders(param).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                view.onOrderError();
            }

            @Override
            public void onCallNext(Void aVoid) {
                view.hideLoadingDialog();
                view.onOrderNext();
            }

        }));

    }
}
