/*
 * Parameters for binding a third-party account, with nine values set in the constructor. Two
 * optional values, force_bind and the WeChat nickname, are added through setters.
 */
package com.base.basesdk.data.param;

/**
 * 第三方账号绑定参数。bind_type 为 "bindonly"（绑定已有账号）或 "create_and_bind"（新建账号并绑定）；
 * account_type 说明 account 是 "mobile_phone" 还是 "user_name"。force_bind 为 1 时强制绑定。
 */
public class BindUserParams {

    public String bind_type;
    public String sns_user_id;
    public String type;
    public String account_type;
    public String account;
    public String password;
    public String user_name;
    public String signature;
    public String avatar;
    /**
     * Boxed, so it stays null until setForce_bind is called; Gson's default settings leave null
     * fields out of the JSON.
     */
    public Integer force_bind;
    /**
     * Stays null unless setWechatNickname is called.
     */
    public String wechatNickname;

    public BindUserParams(String bind_type, String sns_user_id, String type, String account_type, String account,
                          String password, String user_name, String signature, String avatar) {
        this.bind_type = bind_type;
        this.sns_user_id = sns_user_id;
        this.type = type;
        this.account_type = account_type;
        this.account = account;
        this.password = password;
        this.user_name = user_name;
        this.signature = signature;
        this.avatar = avatar;
    }

    /**
     * The int is auto-boxed, so after this call the value is never null.
     */
    public void setForce_bind(int force_bind) {
        this.force_bind = force_bind;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }
}
