/*
 * Exposes order requests as Observables through one shared instance obtained from getInstance().
 * Each request method gets the OrderService proxy from getOrderService(). That proxy is built once
 * from getRetrofit() and kept in the mOrderService field inherited from BaseApi. Each method then
 * forwards its arguments unchanged and applies the defaultSchedulers() transformer before
 * returning.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.data.param.order.EditReceiverParam;
import com.base.basesdk.data.param.order.EditSpreadParam;
import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;

import rx.Observable;

public class OrderServiceApiWrapper extends BaseApi {
    /**
     * Set by the first getInstance() call and returned from then on.
     */
    private static OrderServiceApiWrapper instance;

    /**
     * Private, so getInstance() is the only way to get an object of this class.
     */
    private OrderServiceApiWrapper() {
        super();
    }

    /**
     * Lazily creates the instance on the first call and returns that same object on later calls;
     * the null check is the only guard, with no locking.
     */
    public static OrderServiceApiWrapper getInstance() {
        if (instance == null) {
            instance = new OrderServiceApiWrapper();
        }
        return instance;
    }

    /**
     * Creates the Retrofit proxy for OrderService on first use and keeps it in mOrderService, so
     * every request method below shares one proxy.
     */
    public OrderService getOrderService() {
        if (mOrderService == null) {
            mOrderService = getRetrofit().create(OrderService.class);
        }

        return mOrderService;
    }

    /**
     * 根据状态获取订单列表
     */
    public Observable<OrderListResponse> getOrdersByStatus(int order_status, final int page, final int per_page) {
        // The status and paging values go to OrderService as they are; the result is the
        // OrderService Observable with defaultSchedulers() applied, not the raw one.
        return getOrderService()
                .getOrdersByStatus(order_status, page, per_page)
                .compose(defaultSchedulers());
    }

    /**
     * 获取订单
     */
    public Observable<OrderListResponse> getOrders(String order_id, String begin_time, String end_time, String order_status, String page, String per_page, String user, String goods_id) {
        // Every filter, including page and per_page, is passed as a String, so callers must format
        // the numbers themselves.
        return getOrderService()
                .getOrders(order_id, begin_time, end_time, order_status, page, per_page, user, goods_id)
                .compose(defaultSchedulers());
    }

    /**
     * 获取订单
     */
    public Observable<OrderListResponse> getOrders(String order_id, int order_status, int page, int per_page) {
        // Narrower overload that takes only id, status and paging, with the last three as ints.
        return getOrderService()
                .getOrders(order_id, order_status, page, per_page)
                .compose(defaultSchedulers());
    }

    /**
     * 根据订单id获取订单信息
     */
    public Observable<OrderInfo> getOrderInfoById(String order_id) {
        return getOrderService()
                .getOrderInfoById(order_id)
                .compose(defaultSchedulers());
    }

    /**
     * 修改收货人信息
     */
    public Observable<OrderInfo> putOrderInfoById(String order_id, EditReceiverParam editReceiverParam) {
        // The three putOrderInfoById overloads are chosen at compile time by the static type of
        // the body parameter, and each forwards to the matching OrderService overload.
        return getOrderService()
                .putOrderInfoById(order_id, editReceiverParam)
                .compose(defaultSchedulers());
    }

    /**
     * 修改是否需要发票
     */
    public Observable<OrderInfo> putOrderInfoById(String order_id, EditInvoiceParam editInvoiceParam) {
        return getOrderService()
                .putOrderInfoById(order_id, editInvoiceParam)
                .compose(defaultSchedulers());
    }

    /**
     * 修改推广者id
     */
    public Observable<OrderInfo> putOrderInfoById(String order_id, EditSpreadParam spreadParam) {
        return getOrderService()
                .putOrderInfoById(order_id, spreadParam)
                .compose(defaultSchedulers());
    }

    /**
     * 根据订单id获取订单物流信息
     */
    public Observable<ShipInfoResponse> getShipInfoByOrderId(String order_id) {
        // Logistics for a single order are looked up by the same string order id that
        // getOrderInfoById uses.
        return getOrderService()
                .getShipInfoByOrderId(order_id)
                .compose(defaultSchedulers());
    }


    /**
     * 根据用户id获取订单列表
     */
    public Observable<OrderListResponse> getOrdersByUserId(int user_id, final int page, final int per_page) {
        // The user is identified by an int id, while the order-based lookups take string ids.
        return getOrderService()
                .getOrdersByUserId(user_id, page, per_page)
                .compose(defaultSchedulers());
    }


    /**
     * 根据订单id获取更多商品
     */
    public Observable<MoreGoodsResponse> getMoreGoodsByOrderId(String order_id, final int page, final int per_page) {
        // Pages through the goods of one order, using the same page and per_page pair as the list
        // queries.
        return getOrderService()
                .getMoreGoodsByOrderId(order_id, page, per_page)
                .compose(defaultSchedulers());
    }

}
