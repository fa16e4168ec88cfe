/*
 * Loads paged order lists for the main order screen, by status alone or with a date range, and
 * searches orders the same two ways. Status results are reported to the view with the requested
 * type, so one view can tell which status list a response belongs to. Search results and failures
 * use separate callbacks that carry no type.
 */
package com.zalverio.store.ui.order.presenter;

import com.base.basesdk.data.http.service.OrderApiWrapper;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.order.contract.OderMainContract;

import rx.Subscription;

public class OderMainPresenterImpl extends BaseCommonPresenter<OderMainContract.View> implements OderMainContract.Presenter {

    public OderMainPresenterImpl(OderMainContract.View view) {
        super(view);
    }

    @Override
    public void getOrderByStatus(final int type, int currentPageIndex) {
        // type is final so both callbacks can report which status list the result belongs to; page
        // size is fixed at 10.
        final Subscription subscription = OrderApiWrapper.getInstance().getOrdersByStatus(type, currentPageIndex, 10)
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
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getOrderByStatus(final int type, int currentPageIndex, String begetTime, String endTime) {
        // Numbers become strings, e.g. type 2 and page 3 become "2" and "3", with "10" per page.
        // null is passed in the slots OrderListPresenterImpl names q, user_id and goods_id.
        final Subscription subscription = OrderApiWrapper.getInstance().getOrders(
                null, begetTime, endTime, type + "", currentPageIndex + "", "10", null, null)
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
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getSearchOrderByStatus(String searchTag, int state, int currentPageIndex) {
        // Searches with searchTag and state; page size is fixed at 10.
        Subscription subscription = OrderApiWrapper.getInstance().getOrders(searchTag, state, currentPageIndex, 10)
                .subscribe(new SimpleCommonCallBack<OrderListResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListSearchError();
                    }

                    @Override
                    public void onCallNext(OrderListResponse orderListResponse) {
                        view.onGetOrderListSearchSuccess(orderListResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getSearchOrderByStatus(String searchTag, int state, int currentPageIndex, String begetTime, String endTime) {
        // Same string conversion as the dated status query, but searchTag fills the first slot
        // instead of null.
        final Subscription subscription = OrderApiWrapper.getInstance().getOrders(
                searchTag, begetTime, endTime, state + "", currentPageIndex + "", "10", null, null)
                .subscribe(new SimpleCommonCallBack<OrderListResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListSearchError();
                    }

                    @Override
                    public void onCallNext(OrderListResponse orderListResponse) {
                        view.onGetOrderListSearchSuccess(orderListResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
