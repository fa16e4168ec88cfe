/*
 * Defines fixed string keys for profile-edit and photo events. They are plain strings, so a sender
 * and listener match only when both use the same text.
 */
package com.zalverio.store.common.constants;

public class EventBusKey {
    public static final String MODIFY_USERINFO = "modify_user_info";

    public static final String MODIFY_USER_NAME = "modify_user_name";//修改用户昵称
    public static final String MODIFY_PHONE = "modify_phone";//修改用户电话号码
    public static final String MODIFY_SIGNATURE = "modify_signature";//修改用户签名
    public static final String MODIFY_LOCATION = "modify_location";//修改用户所在地
    public static final String MODIFY_PROMOTER_DESC = "modify_promoter_desc";//修改邀请文案

    public static final String TO_TAKE_PHOTO = "to_take_photo";//拍照
}
