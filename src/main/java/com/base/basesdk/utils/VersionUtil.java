/*
 * Reads the installed app's version name and compares dotted version strings by number, one
 * segment at a time.
 */
package com.base.basesdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class VersionUtil {

    /**
     * 当前应用的 versionName，读取失败时返回 ""
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // A package may declare no version name, so null is also returned as "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按“.”分段逐段比较数字版本号，例如 1.2.10 大于 1.2.9。
     *
     * @return version1 大于 version2 返回 1，小于返回 -1，相等返回 0
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        // The shorter version is padded with zero segments, so 1.2 and 1.2.0 compare equal while
        // 1.2.1 beats 1.2.
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Each segment counts only its leading digits, so "1.2-beta" compares the same as 1.2.
            int v1 = i < parts1.length ? parseNumber(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseNumber(parts2[i]) : 0;
            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 取开头的数字部分，例如 "3-beta" 取 3，没有数字时为 0
     */
    private static int parseNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            // A run of digits too large for int, such as "99999999999", counts as the largest int
            // instead of failing the comparison.
            return Integer.MAX_VALUE;
        }
    }
}
