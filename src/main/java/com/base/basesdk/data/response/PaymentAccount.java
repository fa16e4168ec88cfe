/*
 * Holds the withdrawal account and holder name as public fields, read directly with no getters.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 收款(支付宝)账号接口的返回：提现页显示账号与姓名，未绑定时两者为空；修改账号只关心请求是否成功。
 */
public class PaymentAccount implements Serializable {
    public String account;// 支付宝账号
    public String account_name;// 支付宝姓名
}
