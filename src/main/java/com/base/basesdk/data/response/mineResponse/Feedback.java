package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 提交意见反馈的返回，调用方只关心请求是否成功。
 */
public class Feedback implements Serializable {
}
