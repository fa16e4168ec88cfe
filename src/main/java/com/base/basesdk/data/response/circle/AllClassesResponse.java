/*
 * Response type that binds BasePageResponse to ClassBean items.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.BasePageResponse;

public class AllClassesResponse extends BasePageResponse<ClassBean> {

}
