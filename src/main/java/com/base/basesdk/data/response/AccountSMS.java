package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 发送提现 / 绑定账号短信验证码的返回，调用方只关心请求是否成功。
 */
public class AccountSMS implements Serializable {
}
