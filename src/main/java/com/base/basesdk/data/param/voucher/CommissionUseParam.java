/*
 * Carries a single get_id string for the use request.
 */
package com.base.basesdk.data.param.voucher;

//使用佣金券
public class CommissionUseParam {
    public String get_id;
}
