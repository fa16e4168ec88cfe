/*
 * Exchange id, scholarships needed and number, all ints that default to 0.
 */
package com.base.basesdk.data.response.colleage;

public class PutExchangeCheckOutResponse {

    public int exchange_id;
    public int need_scholarships;
    public int number; // 兑换数量
}
