/*
 * Passes network state checks to CheckUtil and maps its network types onto this class's own three
 * constants.
 */
package com.zalverio.store.utils;

import com.base.basesdk.utils.CheckUtil;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /** 无网络 */
    public static final int NETWORK_NONE = 0;
    /** wifi */
    public static final int NETWORK_WIFI = 1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 2;

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetConnected() {
        return CheckUtil.checkHttp();
    }

    /**
     * @return 0 无网络，1 wifi，2 移动网络(及其他)
     */
    public static int getNetworkType() {
        int type = CheckUtil.getNetworkType();
        if (type == CheckUtil.NETWORK_NONE) {
            return NETWORK_NONE;
        }
        if (type == CheckUtil.NETWORK_WIFI) {
            return NETWORK_WIFI;
        }
        // Any CheckUtil type other than none or Wi-Fi is reported as NETWORK_MOBILE.
        return NETWORK_MOBILE;
    }
}
