/*
 * Holds one read-only int flag, which reads 0 when it was never set.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * is_sns 为 1 表示该手机号是第三方账号注册的。
 */
public class CheckSnsUsername implements Serializable {

    private int is_sns;

    public int getIs_sns() {
        return is_sns;
    }
}
