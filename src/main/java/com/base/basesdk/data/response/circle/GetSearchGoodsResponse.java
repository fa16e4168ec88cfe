/*
 * Response type that binds BasePageResponse to BookBean items.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.BasePageResponse;

public class GetSearchGoodsResponse extends BasePageResponse<BookBean> {
}
