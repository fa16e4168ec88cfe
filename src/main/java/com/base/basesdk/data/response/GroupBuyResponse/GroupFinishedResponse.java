package com.base.basesdk.data.response.GroupBuyResponse;

import com.base.basesdk.data.response.BasePageResponse;

import java.io.Serializable;

/**
 * 已结束拼团
 *
 */

public class GroupFinishedResponse extends BasePageResponse<GroupGoods> implements Serializable {

}
