/*
 * Builds the Authorization and User-Agent header values from the saved token, the system
 * http.agent property and the app version. toHeaderValue reduces the User-Agent to the characters
 * OkHttp accepts in a header value.
 */
package com.base.basesdk.data.http;

import android.os.Build;
import android.text.TextUtils;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.module.base.ModuleCore;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.VersionUtil;

/**
 * 请求头的值：接口请求（BaseApi）和网页（WebView）共用。
 */
public class HttpClientHelper {

    /**
     * 登录后保存 token 的 SharedPreferences 键
     */
    private static final String SP_TOKEN = "sp_token";

    /**
     * Authorization 的值："HBAPI " + 登录 token；未登录时 token 为空
     */
    public static String getAuthorizationStr() {
        // The token is read from preferences on every call, so a login or logout takes effect on
        // the next request.
        return CommonUrl.HEADER_HB_API + getToken();
    }

    private static String getToken() {
        return SharedPreferencesUtils.getStringValue(SP_TOKEN);
    }

    /**
     * 系统默认的 User-Agent 后加上客户端类型和版本，例如
     * "Dalvik/2.1.0 (Linux; U; Android 8.0.0; MI 6 Build/OPR1.170623.027) u-android/2.3.0"
     */
    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        // Used when the property is missing or empty; the fallback is built from the Build fields
        // in the same shape as the default agent string.
        if (TextUtils.isEmpty(system)) {
            system = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        String version = VersionUtil.getVersion(ModuleCore.getApplication());
        // The whole string is filtered, because the model name can contain non-ASCII characters.
        return toHeaderValue(system + " " + CommonUrl.FROM_ANDROID + "/" + version);
    }

    /**
     * 请求头只能是可见的 ASCII 字符，其他字符（如中文机型名）替换为 '_'
     */
    private static String toHeaderValue(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Keeps tab and the range 0x20 to 0x7E and swaps each other char for one underscore,
            // so "MI 6 é" becomes "MI 6 _" and the length does not change.
            builder.append((c == '\t' || (c >= '\u0020' && c < '\u007f')) ? c : '_');
        }
        return builder.toString();
    }
}
