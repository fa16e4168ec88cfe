/*
 * Paged response whose item type is PlayRecordItem; all behaviour comes from BasePageResponse.
 */
package com.base.basesdk.data.response.study;

import com.base.basesdk.data.response.BasePageResponse;

public class PlayRecordResponse extends BasePageResponse<PlayRecordItem> {
}
