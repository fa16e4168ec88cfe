/*
 * Holds the bind answer plus a user id and token, all read-only. If user_id and token are never
 * filled, the id reads 0 and the token stays null.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 第三方账号是否已绑定：binded 为 "yes" 时同时带回 user_id 和 token。
 */
public class CheckThirdAccount implements Serializable {

    private String binded;
    private int user_id;
    private String token;

    public String getBinded() {
        return binded;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
