/*
 * Response type that binds BasePageResponse to CoursesBean items.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.BasePageResponse;

public class CoursesResponse extends BasePageResponse<CoursesBean> {


}
