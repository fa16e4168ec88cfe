/*
 * Reports whether the device has an active network that is connected. It returns false when the
 * connectivity service is missing or there is no active network.
 */
package com.zalverio.store.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查
 */
public class CheckUtil {

    /**
     * @return 当前有可用的网络连接时为 true
     */
    public static boolean checkHttp(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
