/*
 * Response type that binds BasePageResponse to ResourceItem entries.
 */
package com.base.basesdk.data.response.colleage;

import com.base.basesdk.data.response.BasePageResponse;

public class CollegeGamesResponse extends BasePageResponse<ResourceItem> {
}
