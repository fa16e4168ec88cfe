/*
 * Holds the names that analytics calls use: event ids, attribute keys and values, page names and
 * screen names. As public static final Strings they are compile-time constants inlined into
 * callers, so a changed value reaches a caller only after it is recompiled.
 */
package com.zalverio.store.common.constants;

/**
 * 友盟统计key, 用于自定义事件统计和页面使用
 */

public class UmengKey {

    public static final String STATISTICS_VALUE_INPUT_MOBILE = "inputMobile";
    public static final String STATISTICS_KEY_PROGRESS = "progress";
    public static final String STATISTICS_KEY_MESSAGE = "message";
    public static final String STATISTICS_KEY_SOURCE = "source";
    public static final String STATISTICS_VALUE_REGISTER_SUCCESS = "registerSuccess";
    /**
     * The four "ayb-android" values are hyphenated and differ only by suffix, so each suffix is
     * what separates them in reports.
     */
    public static final String STATISTICS_VALUE_AYB_ANDROID = "ayb-android";
    public static final String STATISTICS_VALUE_AYB_ANDROID_QQ="ayb-android-qq";
    public static final String STATISTICS_VALUE_AYB_ANDROID_WECHAT="ayb-android-wechat";
    public static final String STATISTICS_VALUE_AYB_ANDROID_WEIBO="ayb-android-weibo";

    public static final String EVENT_USER_REGISTER = "event_user_register";

    /**
     * Page names are dot-separated lower-case strings, unlike the screen names below.
     */
    public static final String PAGE_NAME_PHONE_LOGIN = "phone.login";
    public static final String PAGE_NAME_ACCOUNT_LOGIN = "account.login";
    public static final String PAGE_NAME_QRCODE_SCAN = "qrcode.scan";
    public static final String PAGE_NAME_ACCOUNT_HOME="account.home";
    public static final String PAGE_NAME_USER_SETTTING="user.setting";

    //activity name
    public static final String PhoneActivity="PhoneActivity";
    /**
     * Each screen-name value is spelled exactly like its constant, so renaming a constant alone
     * does not change what is reported.
     */
    public static final String PhoneRegisterActivity = "PhoneRegisterActivity";
    public static final String ThirdAccountActivity = "ThirdAccountActivity";
    public static final String FeedBackActivity = "FeedBackActivity";
    public static final String ModifySignatureActivity = "ModifySignatureActivity";
    public static final String LibraryFragment="LibraryFragment";
    public static final String ApplyPromoteActivity = "ApplyPromoteActivity";
}
