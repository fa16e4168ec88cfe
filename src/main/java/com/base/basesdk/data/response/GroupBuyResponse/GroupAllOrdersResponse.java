package com.base.basesdk.data.response.GroupBuyResponse;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.orderResponse.Order;
import java.io.Serializable;

/**
 * 一个拼团的全部订单（分页）。
 */
public class GroupAllOrdersResponse extends BasePageResponse<Order> implements Serializable {
}
