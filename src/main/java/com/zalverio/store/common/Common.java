/*
 * Holds shared string constants: page addresses, the web user agent, action and intent keys, the
 * JavaScript bridge name, and message box kinds with a default duration.
 */
package com.zalverio.store.common;

public class Common {
    /**
     * Points at a page bundled in the app's assets, loaded through the file scheme rather than the
     * network.
     */
    public static final String URL_404 = "file:///android_asset/404.html";

    public static final String URL_LOGIN_OLD = "https://www.shop.example/user.php";
    public static final String URL_LOGIN_NEW = "https://account.shop.example/login";

    public static final String URL_HOME_1 = "https://s.shop.example/";
    public static final String URL_HOME_2 = "https://s.shop.example/index";
    public static final String URL_HOME_3 = "https://s.shop.example/index.html";

    public static final String USER_AGENT = "store-android";

    public static final String ACTION_TYPE_OPEN_URL = "open-url";
    public static final String KEY_ACTION_TYPE = "action-type";
    public static final String KEY_ACTION_CONTENT = "action-content";

    public static final String IT_URL = "it_url";

    public static final String JS_BRIDGE_NAME = "webkit_android";

    //自定义消息盒子
    public static final String CUSTOM_MSG_TEXT = "text";
    public static final String CUSTOM_MSG_LOADING = "loading";
    /**
     * The duration is kept as a decimal string, not a number, so readers must parse it.
     */
    public static final String DEFAULT_CUSTOM_VIEW_DURATION = "1.0";
}
