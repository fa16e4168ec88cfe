/*
 * Has the same shape as the registration result: a read-only string user id and token, each null
 * when not filled.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 账号密码登录返回，user_id 为字符串。
 */
public class LoginResponse implements Serializable {

    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
