/*
 * Read-only user id and login token that the login and account-binding calls return through the
 * Gson converter.
 */
package com.base.basesdk.data.cache;

import java.io.Serializable;

/**
 * 登录 / 绑定第三方账号后返回的用户凭证。
 */
public class UserEntity implements Serializable {

    private int user_id;
    private String token;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
