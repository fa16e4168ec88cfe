/*
 * Carries only the exchange item and quantity; unlike the order body, it has no address id.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 兑换结算参数。
 */
public class PutExchangeCheckOutParam {

    public int exchange_id;
    public int number;
}
