/*
 * Holds the account and password pair for a login request; the constructor sets both.
 */
package com.base.basesdk.data.param;

/**
 * 账号密码登录参数。
 */
public class LoginParams {

    public String account;
    public String password;

    public LoginParams(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
