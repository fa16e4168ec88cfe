/*
 * Holds a single pay_info string and nothing else.
 */
package com.base.basesdk.data.response.colleage;

public class PayInfoResponse {

    public String pay_info;
}
