/*
 * Retrofit interface for order listing, detail, editing, shipping and goods lookups, each
 * returning a cold RxJava Observable that OrderApiWrapper decorates with schedulers.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.order.EditInvoiceParam;
import com.base.basesdk.data.param.order.EditReceiverParam;
import com.base.basesdk.data.param.order.EditSpreadParam;
import com.base.basesdk.data.response.messageResponse.MessageGoods;
import com.base.basesdk.data.response.orderResponse.MoreGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.OrderListResponse;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OrderService {

    /**
     * Five methods GET orders and differ only in which query parameters they carry, and in whether
     * those are Strings, omitted when null, or ints, always sent.
     */
    @GET("orders")
    Observable<OrderListResponse> getOrders(@Query("q") String q, @Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("order_status") String order_status, @Query("page") String page, @Query("per_page") String per_page,@Query("user_id") String user_id,@Query("goods_id") String goods_id);

    @GET("orders")
    Observable<OrderListResponse> getOrders(@Query("q") String q, @Query("page") String page, @Query("per_page") String per_page);

    @GET("orders")
    Observable<OrderListResponse> getOrdersByStatus(@Query("order_status") int order_status, @Query("page") int page, @Query("per_page") int per_page);


    @GET("orders")
    Observable<OrderListResponse> getOrdersByUserId(@Query("user_id") int user_id, @Query("page") int page, @Query("per_page") int per_page);

    @GET("orders")
    Observable<OrderListResponse> getOrders(@Query("q") String q, @Query("order_status") int orderStatus, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * id is a String that fills the {id} path segment; unlike a null query value, a null id makes
     * Retrofit fail while building the request rather than leaving it out.
     */
    @GET("orders/{id}")
    Observable<OrderInfo> getOrderInfoById(@Path("id") String id);

    /**
     * Only the body type tells these three PUT methods apart. Each body is serialized by the
     * Retrofit instance's converter, and the updated OrderInfo comes back.
     */
    @PUT("orders/{id}")
    Observable<OrderInfo> putOrderInfoById(@Path("id") String id, @Body EditSpreadParam editOrderParam);

    @PUT("orders/{id}")
    Observable<OrderInfo> putOrderInfoById(@Path("id") String id, @Body EditInvoiceParam editInvoiceParam);

    @PUT("orders/{id}")
    Observable<OrderInfo> putOrderInfoById(@Path("id") String id, @Body EditReceiverParam editReceiverParam);

    /**
     * Shippings for an order sit under the user/ prefix, unlike the plain orders/{id} detail path.
     */
    @GET("user/orders/{id}/shippings")
    Observable<ShipInfoResponse> getShipInfoByOrderId(@Path("id") String id );

    @GET("orders/{id}/goods")
    Observable<MoreGoodsResponse> getMoreGoodsByOrderId(@Path("id") String id, @Query("page") int page, @Query("per_page") int per_page);


    @GET("user/orders/{id}/goods")
    Observable<OrderGoodsResponse> GetUserOrderGoodsByOrderId(@Path("id") String id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * date fills the single segment after goods/, and page and per_page are always sent as ints.
     */
    @GET("goods/{date}")
    Observable<MessageGoods> GetMessageGoods(@Path("date") String date, @Query("page") int page, @Query("per_page") int per_page);


}
