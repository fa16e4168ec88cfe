/*
 * Builds a partial user-profile update, where every field left null is one the caller is not
 * changing. Three constructors cover an empty body, an avatar-only change, and a name, region and
 * signature change. The region codes are boxed Integers so they can stay null.
 */
package com.base.basesdk.data.param;

/**
 * 修改用户信息参数（PUT user）。只发送设置过的字段：未设置的对象字段为 null，Gson 不输出。
 * 四参构造中 province / city 传 -100 表示不修改。
 */
public class ModifyUserInfoParams {

    public String user_name;
    /**
     * Boxed so an untouched province stays null rather than defaulting to 0.
     */
    public Integer province;
    public Integer city;
    public String signature;
    public String avatar;
    public String wechat;
    public String we_nick_name;
    public String wechat_qr_code;
    public String personal_introduction;
    public String promoter_desc;
    public Integer relation;

    /**
     * Starts with every field null; assign only the public fields you mean to change.
     */
    public ModifyUserInfoParams() {
    }

    /**
     * Sets only the avatar, for a profile-picture-only change.
     */
    public ModifyUserInfoParams(String avatar) {
        this.avatar = avatar;
    }

    public ModifyUserInfoParams(String user_name, int province, int city, String signature) {
        this.user_name = user_name;
        // Compared with -100 as an int before boxing. Passing ("Tom", -100, 5, "hi") leaves
        // province null and stores city 5; a value of 0 would still be stored.
        if (province != -100) {
            this.province = province;
        }
        if (city != -100) {
            this.city = city;
        }
        this.signature = signature;
    }
}
