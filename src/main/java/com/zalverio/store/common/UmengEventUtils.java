/*
 * Sends registration-progress events to Umeng analytics. Each event carries a progress value, a
 * message and a source derived from the third-party account type. umengAccount passes on only the
 * phone-number page events from the two origins that belong to registration.
 */
package com.zalverio.store.common;

import com.umeng.analytics.MobclickAgent;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.common.constants.UmengKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件：注册流程的进度统计
 */
public class UmengEventUtils {

    /**
     * 注册(含第三方账号绑定手机)流程中的一步
     *
     * @param progress 进度，如 {@link UmengKey#STATISTICS_VALUE_REGISTER_SUCCESS}
     * @param message  附加信息
     * @param snsType  第三方账号类型(qq/wechat/weibo)，为空表示手机注册
     */
    public static void umengBindAccount(String progress, String message, String snsType) {
        Map<String, String> map = new HashMap<>();
        map.put(UmengKey.STATISTICS_KEY_PROGRESS, progress);
        map.put(UmengKey.STATISTICS_KEY_MESSAGE, message);
        map.put(UmengKey.STATISTICS_KEY_SOURCE, getSource(snsType));
        // The event is reported against the application context, so it can be sent without an
        // Activity at hand.
        MobclickAgent.onEvent(ZalveRioApplication.getInstance(), UmengKey.EVENT_USER_REGISTER, map);
    }

    /**
     * 手机号页面的一步；只有注册和完善信息(第三方账号首次登录)两种来源属于注册流程，其余来源不统计
     */
    public static void umengAccount(int fromWhere, String progress, String message, String snsType) {
        // Any other fromWhere value sends nothing.
        if (fromWhere == Common.FROM_REGISTER || fromWhere == Common.FROM_PERFECT_USER_INFO) {
            umengBindAccount(progress, message, snsType);
        }
    }

    private static String getSource(String snsType) {
        // equals is called on the constants, so a null snsType does not throw. Like any
        // unrecognised value, it falls through to the plain Android source used for phone
        // registration.
        if (Common.SNS_TYPE_QQ.equals(snsType)) {
            return UmengKey.STATISTICS_VALUE_AYB_ANDROID_QQ;
        } else if (Common.SNS_TYPE_WECHAT.equals(snsType)) {
            return UmengKey.STATISTICS_VALUE_AYB_ANDROID_WECHAT;
        } else if (Common.SNS_TYPE_WEIBO.equals(snsType)) {
            return UmengKey.STATISTICS_VALUE_AYB_ANDROID_WEIBO;
        }
        return UmengKey.STATISTICS_VALUE_AYB_ANDROID;
    }
}
