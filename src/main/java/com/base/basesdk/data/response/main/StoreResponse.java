package com.base.basesdk.data.response.main;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import java.io.Serializable;

/**
 * 商城商品分页列表（会整体存入 ACache）。
 */
public class StoreResponse extends BasePageResponse<GroupGoods> implements Serializable {
}
