/*
 * Response type that binds BasePageResponse to ActivitiesResponse items.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.BasePageResponse;

public class GetActivitiesResponse extends BasePageResponse<ActivitiesResponse> {

}
