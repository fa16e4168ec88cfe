/*
 * Wraps OrderService in the same way the other ApiWrapper classes do. One static wrapper is
 * registered with BaseApi on first creation, and one static Retrofit proxy is built lazily from
 * CommonUrl.OrderService_BaseUrl and dropped by clearService. Each public method fetches the
 * proxy, forwards its arguments unchanged and composes BaseApi's default schedulers onto the
 * Observable. Nothing is requested until the caller subscribes.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.data.param.order.EditReceiverParam;
import com.base.basesdk.data.param.order.EditSpreadParam;
import com.base.basesdk.data.response.messageResponse.MessageGoods;
import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;

import rx.Observable;

public final class OrderApiWrapper implements ClearWrapper {

  private static OrderApiWrapper INSTANCE;
  private static OrderService OrderService;

  // 获得ApiWrapper的单例
  public static OrderApiWrapper getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new OrderApiWrapper();
      BaseApi.addToBaseApi(INSTANCE);
    }
    return INSTANCE;
  }

  // 清空ApiService，下次使用时重新创建
  @Override
  public void clearService() {
    OrderService = null;
  }

  /**
   * Rebuilds the proxy whenever the static field is null, so after clearService the next call uses
   * whatever CommonUrl.OrderService_BaseUrl holds then.
   */
  public OrderService getOrderService() {
    if (OrderService == null) {
      // 检查baseUrl是否有效
      BaseApi.checkBaseUrlNotNull(CommonUrl.OrderService_BaseUrl);
      OrderService = BaseApi.getRetrofit(CommonUrl.OrderService_BaseUrl)
          .create(OrderService.class);
    }
    return OrderService;
  }

    /**
     * Every paging and filter value here is a String, so a null one is left out of the orders
     * query. For example, q "a" and page "1" with the rest null requests orders?q=a&page=1.
     */
    public Observable<OrderListResponse> getOrders(String q, String begin_time, String end_time, String order_status, String page, String per_page,String user_id,String goods_id) {
        return getOrderService()
                .getOrders(q, begin_time, end_time, order_status, page, per_page, user_id,goods_id)
                .compose(BaseApi.<OrderListResponse>defaultSchedulers());
    }

    public Observable<OrderListResponse> getOrders(String q, String page, String per_page) {
        return getOrderService()
                .getOrders(q, page, per_page)
                .compose(BaseApi.<OrderListResponse>defaultSchedulers());
    }

  /**
   * Same orders endpoint with int filters, which are always sent: getOrdersByStatus(2, 1, 20)
   * requests orders?order_status=2&page=1&per_page=20.
   */
  public Observable<OrderListResponse> getOrdersByStatus(int order_status, int page, int per_page) {
    return getOrderService()
        .getOrdersByStatus(order_status, page, per_page)
        .compose(BaseApi.<OrderListResponse>defaultSchedulers());
  }

  public Observable<OrderListResponse> getOrdersByUserId(int user_id, int page, int per_page) {
    return getOrderService()
        .getOrdersByUserId(user_id, page, per_page)
        .compose(BaseApi.<OrderListResponse>defaultSchedulers());
  }

  /**
   * Combines a search string with an int status; only q can be omitted, by passing null.
   */
  public Observable<OrderListResponse> getOrders(String q, int orderStatus, int page, int perPage) {
    return getOrderService()
        .getOrders(q, orderStatus, page, perPage)
        .compose(BaseApi.<OrderListResponse>defaultSchedulers());
  }

  public Observable<OrderInfo> getOrderInfoById(String id) {
    return getOrderService()
        .getOrderInfoById(id)
        .compose(BaseApi.<OrderInfo>defaultSchedulers());
  }

  /**
   * The three putOrderInfoById overloads PUT to the same orders/{id}. Java chooses one at compile
   * time from the static type of the body argument, so a bare null body does not compile because
   * the call is ambiguous.
   */
  public Observable<OrderInfo> putOrderInfoById(String id, EditSpreadParam editReceiverParam) {
    return getOrderService()
        .putOrderInfoById(id, editReceiverParam)
        .compose(BaseApi.<OrderInfo>defaultSchedulers());
  }

  public Observable<OrderInfo> putOrderInfoById(String id, EditInvoiceParam editInvoiceParam) {
    return getOrderService()
        .putOrderInfoById(id, editInvoiceParam)
        .compose(BaseApi.<OrderInfo>defaultSchedulers());
  }

  public Observable<OrderInfo> putOrderInfoById(String id, EditReceiverParam editReceiverParam) {
    return getOrderService()
        .putOrderInfoById(id, editReceiverParam)
        .compose(BaseApi.<OrderInfo>defaultSchedulers());
  }

  /**
   * Shipping info and the goods of one order sit under user/orders/{id}, while
   * getMoreGoodsByOrderId uses orders/{id}/goods.
   */
  public Observable<ShipInfoResponse> getShipInfoByOrderId(String id) {
    return getOrderService()
        .getShipInfoByOrderId(id)
        .compose(BaseApi.<ShipInfoResponse>defaultSchedulers());
  }

  public Observable<MoreGoodsResponse> getMoreGoodsByOrderId(String id, int page, int per_page) {
    return getOrderService()
        .getMoreGoodsByOrderId(id, page, per_page)
        .compose(BaseApi.<MoreGoodsResponse>defaultSchedulers());
  }
    public Observable<OrderGoodsResponse> GetUserOrderGoodsByOrderId(String id, int page, int per_page) {
        return getOrderService()
                .GetUserOrderGoodsByOrderId(id, page, per_page)
                .compose(BaseApi.<OrderGoodsResponse>defaultSchedulers());
    }

    /**
     * date goes into the goods/{date} path, not the query, so GetMessageGoods("d", 1, 20) requests
     * goods/d?page=1&per_page=20.
     */
    public Observable<MessageGoods> GetMessageGoods(String date, int page, int per_page) {
        return getOrderService()
                .GetMessageGoods(date, page, per_page)
                .compose(BaseApi.<MessageGoods>defaultSchedulers());
    }


}
