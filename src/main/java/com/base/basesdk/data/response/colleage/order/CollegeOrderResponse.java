/*
 * Page of CollegeOrder entries plus a timestamp stored as a string.
 */
package com.base.basesdk.data.response.colleage.order;

import com.base.basesdk.data.response.BasePageResponse;

public class CollegeOrderResponse extends BasePageResponse<CollegeOrder> {
    public String timestamp;
}
