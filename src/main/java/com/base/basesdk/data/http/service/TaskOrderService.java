/*
 * Declares the order endpoints as a Retrofit interface returning RxJava Observables; every call
 * except order creation takes the order id as the {id} path segment.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.param.order.EditAddressParam;
import com.base.basesdk.data.param.order.OrderParam;
import com.base.basesdk.data.response.order.OrderResponse;
import com.base.basesdk.data.response.order.PayStatusResponse;
import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.data.response.orderResponse.OrderInfo;
import com.base.basesdk.data.response.orderResponse.ShipInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface TaskOrderService {

    /**
     * 创建订单
     */
    @POST("orders/open")
    Observable<OrderResponse> PostOderOpen(@Body OrderParam mParams);

    /**
     * 订单支付状态
     */
    @GET("orders/{id}/pay_status")
    Observable<PayStatusResponse> GetOderIdPayStatus(@Path("id") String orderId);

    /**
     * 修改订单地址
     */
    @PUT("user/orders/{id}")
    Observable<OrderInfo> PostUserOrdersById(@Path("id") String id, @Body EditAddressParam param);

    /**
     * 获取订单信息
     */

    @GET("user/orders/{id}")
    Observable<OrderInfo> GetOrderInfo(@Path("id") String id);

    /**
     * 获取订单商品
     */

    @GET("user/orders/{id}/goods")
    Observable<OrderGoodsResponse> GetUserOrderGoodsByOrderId(@Path("id") String id);

    /**
     * 物流查询
     */
    @GET("orders/{id}/shippings")
    Observable<ShipInfoResponse> getShipInfoByOrderId(@Path("id") String orderId);
}
