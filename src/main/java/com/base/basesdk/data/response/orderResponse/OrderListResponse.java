/*
 * Page of Order entries with no fields of its own.
 */
package com.base.basesdk.data.response.orderResponse;

import com.base.basesdk.data.response.BasePageResponse;

public class OrderListResponse  extends BasePageResponse<Order> {
}
