/*
 * A status code with total member and sales figures kept as strings.
 */
package com.base.basesdk.data.response.colleage;

public class FastEnterResponse {
    public int status;
    public String total_members;
    public String total_sales;
}
