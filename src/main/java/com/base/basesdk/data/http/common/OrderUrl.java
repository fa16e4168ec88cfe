/*
 * Order endpoint constants: page size and the order-list path.
 */
package com.base.basesdk.data.http.common;

public interface OrderUrl {

    interface DEFAULT_PARAM {
        int PER_PAGE = 10;//每页条数
    }

    String ALL_ORDERS = "orders";
}
