/*
 * Response type that binds BasePageResponse to nested ResourceItem.Item entries.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class CollegeBooksResponse extends BasePageResponse<ResourceItem.Item> {
}
