/*
 * Public flag and count pair; they default to false and 0.
 */
package com.base.basesdk.data.response.voucher;

public class UserCommissionResponse {

    public boolean isExpire;//是否已领取
    public int counts;
}
