/*
 * Places an exchange order: the exchange item, how many, and the delivery address id as a String.
 */
package com.base.basesdk.data.param.colleage;

/**
 * 兑换下单参数。
 */
public class PostExchangeOrderParam {

    public int exchange_id;
    public int number;
    public String address_id;
}
