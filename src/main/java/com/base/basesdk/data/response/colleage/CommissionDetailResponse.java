/*
 * A BasePageResponse specialized to CollegeCommissionDetail entries; it adds no members of its
 * own.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class CommissionDetailResponse extends BasePageResponse<CollegeCommissionDetail> {
}
