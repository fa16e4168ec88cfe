/*
 * Model of a profile with avatar, name, personal introduction and two wechat fields.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeClassResponse {

    public String avatar;
    public String name;
    public String personal_introduction;
    public String wechat;
    public String wechat_qr_code;
}
