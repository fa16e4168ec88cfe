/*
 * Page response whose items are Goods entries, with no fields of its own.
 */
package com.base.basesdk.data.response.messageResponse;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.orderResponse.Goods;

public class MessageGoods extends BasePageResponse<Goods> {

}
