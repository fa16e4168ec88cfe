/*
 * Holds one public content string with no processing.
 */
package com.base.basesdk.data.response.voucher;

public class CommissionTopsResponse {

    public String content;
}
