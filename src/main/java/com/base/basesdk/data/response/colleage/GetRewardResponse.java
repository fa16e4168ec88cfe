/*
 * Scholarship and credit amounts as ints, which read 0 when unset.
 */
package com.base.basesdk.data.response.colleage;

public class GetRewardResponse {
    public int scholarship;
    public int credit;
}
