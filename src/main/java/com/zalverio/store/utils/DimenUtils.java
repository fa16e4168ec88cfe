/*
 * Converts between dp and px and reports the screen size, all from the application's display
 * metrics, which are read again on every call.
 */
package com.zalverio.store.utils;

import android.util.DisplayMetrics;

import com.zalverio.store.ZalveRioApplication;

/**
 * dp / px 换算与屏幕尺寸，基于应用的 DisplayMetrics。
 */
public class DimenUtils {

    private static DisplayMetrics getMetrics() {
        return ZalveRioApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * getMetrics().density + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dp(float pxValue) {
        return (int) (pxValue / getMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}
