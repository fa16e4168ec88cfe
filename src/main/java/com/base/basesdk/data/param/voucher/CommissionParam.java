/*
 * Carries one commission id; because it is an Integer, it may stay null.
 */
package com.base.basesdk.data.param.voucher;

//兑换佣金券
public class CommissionParam {
    public Integer commission_id;
}
