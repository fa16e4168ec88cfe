/*
 * Loads delivery details for an order. getOrderChildren fetches the child orders, passes them to
 * the view, then finds the child matching latest_shipped_order and chains into
 * getShipInfoByOrderId to fetch that child's shipping info. The loading dialog stays up across
 * both requests and is hidden at the end of every path that shows it. type travels through all
 * callbacks, and the ship-info result also carries the list position of the matched child.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.TaskOrderApiWrapper;
import com.base.basesdk.data.response.colleage.order.OrderChildrenResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOrderDeliverDetailContract;

import java.util.ArrayList;

import rx.Subscription;

public class CollegeOrderDeliverPresenterImpl extends BaseCommonPresenter<CollegeOrderDeliverDetailContract.View> implements CollegeOrderDeliverDetailContract.Presenter {

    public CollegeOrderDeliverPresenterImpl(CollegeOrderDeliverDetailContract.View view) {
        super(view);
    }

    /**
     * This can be called on its own or from getOrderChildren. pos is not used in the request and
     * only comes back in onGetShipInfoSuccess, while the error callback receives type alone.
     */
    @Override
    public void getShipInfoByOrderId(final String order_id, final int type, final int pos) {
        view.showLoadingDialog();
        Subscription subscription = TaskOrderApiWrapper.getInstance().getShipInfoByOrderId(order_id)
                .subscribe(new SimpleCommonCallBack<ShipInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetShipInfoError(type);
                    }

                    @Override
                    public void onCallNext(ShipInfoResponse shipInfoResponse) {
                        view.hideLoadingDialog();
                        view.onGetShipInfoSuccess(shipInfoResponse, type, pos);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getOrderChildren(String mOrderId, final int type) {
        // When checkHttp() is false nothing happens at all: no dialog and no view callback.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscribe = CollegeApiWrapper.getInstance().GetOrderChildren(mOrderId, type)
                    .subscribe(new SimpleCommonCallBack<OrderChildrenResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetOrderChildrenError(type);
                        }

                        @Override
                        public void onCallNext(OrderChildrenResponse response) {
                            // The view receives the child list before the shipped child is
                            // searched for, so the list can render while the dialog is still
                            // visible.
                            view.onGetOrderChildrenNext(response, type);
                            final ArrayList<OrderChildrenResponse.OrderChildren> items = response.items;
                            if (items != null && !items.isEmpty()) {
                                int lastShowIndex = -1;
                                int itemsSize = items.size();
                                // A linear scan stops at the first child whose id equals
                                // latest_shipped_order. For example, with ids 11, 12 and 13 and
                                // latest_shipped_order 12, it stops at i = 1.
                                for (int i = 0; i < itemsSize; i++) {
                                    OrderChildrenResponse.OrderChildren item = items.get(i);
                                    long child_order_id = item.child_order_id;
                                    if (child_order_id == response.latest_shipped_order) {
                                        lastShowIndex = i;
                                        break;
                                    }
                                }
                                // No child matched, so there is no ship info to load and the
                                // dialog is closed here.
                                if (lastShowIndex == -1) {
                                    view.hideLoadingDialog();
                                    return;
                                }
                                OrderChildrenResponse.OrderChildren orderChildren = items.get(lastShowIndex);
                                long child_order_id = orderChildren.child_order_id;
                                // The long id becomes a string by concatenation, so the 12 above
                                // is sent as "12" with pos 1. getShipInfoByOrderId shows the
                                // dialog again and hides it in its own callbacks.
                                getShipInfoByOrderId("" + child_order_id, type
                                        , lastShowIndex);
                            } else {
                                // items is null or empty, so there is nothing to look up and only
                                // the dialog is closed.
                                view.hideLoadingDialog();
                            }
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

}
