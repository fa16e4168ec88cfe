package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 绑定手机的返回，调用方只关心请求是否成功。
 */
public class BindMobile implements Serializable {
}
