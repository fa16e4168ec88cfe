package com.base.basesdk.data.param.colleage;

/**
 * 领取礼品参数。
 */
public class GetGiftRequestParam {
}
