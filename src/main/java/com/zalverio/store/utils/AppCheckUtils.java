/*
 * Checks whether other apps are installed by asking the package manager for each package name, and
 * reads this app's version name. Each lookup either succeeds or throws NameNotFoundException, and
 * the code treats that exception as "absent".
 */
package com.zalverio.store.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 检查第三方客户端是否安装、读取本应用版本
 */
public class AppCheckUtils {

    private static boolean isInstalled(Context context, String... packageNames) {
        PackageManager packageManager = context.getPackageManager();
        // Returns true at the first name that resolves; with no names, or none installed, the loop
        // ends and false is returned.
        for (String packageName : packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了QQ(含轻聊版)
     */
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.qqlite");
    }

    /**
     * 是否安装了微博
     */
    public static boolean isWeiBoClientAvailable(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * 本应用的版本名，读取失败返回空串
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null, so null becomes an empty string, the same as the failure
            // case.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
