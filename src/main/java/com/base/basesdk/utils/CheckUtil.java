/*
 * Reads the active network from the ConnectivityManager of the application held by ModuleCore and
 * reports whether it is connected or which coarse type code it has.
 */
package com.base.basesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.base.basesdk.module.base.ModuleCore;

/**
 * 网络状态检查
 */
public class CheckUtil {

    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = 0;
    /**
     * wifi网络
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * wap网络
     */
    public static final int NETWORK_WAP = 2;
    /**
     * net网络
     */
    public static final int NETWORK_NET = 3;

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) ModuleCore.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give null, which callers treat as no
        // network.
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean checkHttp() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机网络连接类型（0没有网络，1wifi，2wap，3net）
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 接入点名称含 wap 的是 wap 网络
            String extraInfo = info.getExtraInfo();
            // A mobile connection whose extra info contains wap in any letter case counts as WAP,
            // so "MyWAP" gives 2.
            if (!TextUtils.isEmpty(extraInfo) && extraInfo.toLowerCase().contains("wap")) {
                return NETWORK_WAP;
            }
            return NETWORK_NET;
        }
        // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, are also
        // reported as 3.
        return NETWORK_NET;
    }
}
