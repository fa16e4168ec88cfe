package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 发送短信验证码的返回，调用方只关心请求是否成功。
 */
public class SendSMS implements Serializable {
}
