/*
 * Holds a payment status as a string, so checks against it are string comparisons.
 */
package com.base.basesdk.data.response.order;

public class PayStatusResponse {
    public String pay_status;
}
