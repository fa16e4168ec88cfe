/*
 * Gathers the signed-in user's profile: ids, name, avatars, phone with country code, role flags,
 * wechat fields, introduction texts and location. Most fields are public and read directly;
 * promoter_desc, signature, role, sns_user_id and location are private and go through accessors.
 * LocationBean is Serializable, so the whole object, location included, can be written out as one
 * unit.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;
import com.base.basesdk.data.response.circle.LocationBean;

/**
 * 当前登录用户信息，由 GET user 返回，也作为 "user" 存入缓存。
 * 角色标记（is_promoter、is_headmaster、is_consultant、is_bind_wechat）为 1 表示是；college_apply_status 为 1 或 6 时按推广人处理。
 */
public class User implements Serializable {

    public String user_id;
    public String user_name;
    public String avatar;
    public String avatar_thumb;
    public String mobile_phone;
    public String country_code;
    /**
     * The role flags are primitive ints, so a flag that was never set reads 0, meaning no.
     */
    public int is_promoter;
    public int is_headmaster;
    public int is_consultant;
    /**
     * Both 1 and 6 count as promoter, so a test for that case needs both values, for example
     * status == 1 || status == 6.
     */
    public int college_apply_status;
    public int is_bind_wechat;
    public int relation;
    public String wechat;
    public String we_nick_name;
    public String wechat_qr_code;
    public String personal_introduction;
    private String promoter_desc;
    private String signature;
    private String role;
    private String sns_user_id;
    /**
     * This may be null, so check getLocation() before reading its province or city.
     */
    private LocationBean location;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPromoter_desc() {
        return promoter_desc;
    }

    public void setPromoter_desc(String promoter_desc) {
        this.promoter_desc = promoter_desc;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSns_user_id() {
        return sns_user_id;
    }

    public void setSns_user_id(String sns_user_id) {
        this.sns_user_id = sns_user_id;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
