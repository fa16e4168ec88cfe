package com.base.basesdk.data.param.colleage;

/**
 * 提交申请参数。
 */
public class PostApplicationRequestParam {
}
