/*
 * Paged response typed to SongItem; paging behaviour lives in BasePageResponse.
 */
package com.base.basesdk.data.response.study;

import com.base.basesdk.data.response.BasePageResponse;

public class SongResponse extends BasePageResponse<SongItem> {
}
