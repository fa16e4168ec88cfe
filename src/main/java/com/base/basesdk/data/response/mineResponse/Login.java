/*
 * Holds a user id and a token as read-only strings; both are null when not filled.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 注册返回。
 */
public class Login implements Serializable {

    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
