package com.base.basesdk.data.response.messageResponse;

import java.io.Serializable;

/**
 * 全部标为已读的返回，调用方只关心请求是否成功。
 */
public class ReadAllResponse implements Serializable {
}
