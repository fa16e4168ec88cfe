/*
 * Wraps TaskOrderService for order creation, payment status, address edits, order details, order
 * goods and shipping lookup. Each method forwards to a lazily built Retrofit proxy and applies
 * BaseApi.defaultSchedulers() to the result. The proxy is created from
 * CommonUrl.TaskService_BaseUrl on first use and cached in a static field until clearService
 * clears it, after which the next call rebuilds it. getInstance creates the singleton and
 * registers it with BaseApi on its first call.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.order.EditAddressParam;
import com.base.basesdk.data.param.order.OrderParam;
import com.base.basesdk.data.response.order.OrderResponse;
import com.base.basesdk.data.response.order.PayStatusResponse;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;

import rx.Observable;

public final class TaskOrderApiWrapper implements ClearWrapper {
    private static TaskOrderService taskOrderService;
    private static TaskOrderApiWrapper INSTANCE;

    public static TaskOrderApiWrapper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TaskOrderApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    @Override
    public void clearService() {
        // Only the proxy is dropped; INSTANCE stays, so wrapper references held by callers remain
        // usable and rebuild the proxy on demand.
        taskOrderService = null;
    }

    public TaskOrderService getTaskOrderService() {
        if (taskOrderService == null) {
            BaseApi.checkBaseUrlNotNull(CommonUrl.TaskService_BaseUrl);
            taskOrderService = BaseApi.getRetrofit(CommonUrl.TaskService_BaseUrl).create(TaskOrderService.class);
        }
        return taskOrderService;
    }

    /**
     * 创建订单
     */

    public Observable<OrderResponse> PostOderOpen(OrderParam mParams) {
        return getTaskOrderService().PostOderOpen(mParams).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 订单状态
     */
    public Observable<PayStatusResponse> GetOderIdPayStatus(String orderId) {
        return getTaskOrderService().GetOderIdPayStatus(orderId).compose(BaseApi.defaultSchedulers());
    }


    /**
     * 修改订单地址
     */
    public Observable<OrderInfo> PostUserOrdersById(String orderId, EditAddressParam param) {
        // Despite the Post prefix, this sends a PUT to user/orders/{id} with the new address as
        // the body and gets the updated order back.
        return getTaskOrderService().PostUserOrdersById(orderId, param).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取订单信息
     */
    public Observable<OrderInfo> GetOrderInfo(String orderId) {
        return getTaskOrderService().GetOrderInfo(orderId).compose(BaseApi.defaultSchedulers());
    }

    /**
     * 获取订单商品
     */
    public Observable<OrderGoodsResponse> GetUserOrderGoodsByOrderId(String mOrderId) {
        return getTaskOrderService().GetUserOrderGoodsByOrderId(mOrderId).compose(BaseApi.defaultSchedulers());
    }


    /**
     * Fetches shipping records from orders/{id}/shippings for the given order.
     */
    public Observable<ShipInfoResponse> getShipInfoByOrderId(String orderId) {
        return getTaskOrderService().getShipInfoByOrderId(orderId).compose(BaseApi.defaultSchedulers());
    }
}
