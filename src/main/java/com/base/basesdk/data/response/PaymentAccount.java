package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 收款账号接口的返回，调用方只关心请求是否成功。
 */
public class PaymentAccount implements Serializable {
}
