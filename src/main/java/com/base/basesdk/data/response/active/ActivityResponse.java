/*
 * A page of ActivityBean entries, with all paging fields inherited unchanged.
 */
package com.base.basesdk.data.response.active;

import com.base.basesdk.data.response.BasePageResponse;

public class ActivityResponse extends BasePageResponse<ActivityBean> {
}
