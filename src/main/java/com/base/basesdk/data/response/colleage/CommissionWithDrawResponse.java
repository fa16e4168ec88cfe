/*
 * A BasePageResponse specialized to CollegeCommission entries; it adds no members of its own.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class CommissionWithDrawResponse extends BasePageResponse<CollegeCommission> {
}
