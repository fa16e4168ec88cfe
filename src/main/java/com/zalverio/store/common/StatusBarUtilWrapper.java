/*
 * Paints the status bar through StatusBarUtil and, on Android 6.0 and later, switches the
 * status-bar icons dark or light through the decor view's system UI flags.
 */
package com.zalverio.store.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

/**
 * 状态栏着色(StatusBarUtil)并切换状态栏文字的深浅色
 */
public class StatusBarUtilWrapper {

    /**
     * 设置状态栏颜色，文字颜色保持不变
     *
     * @param statusBarAlpha 叠加的半透明黑色 0~255
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    /**
     * 设置状态栏颜色
     *
     * @param light true 时状态栏文字/图标为深色(用于浅色背景)
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha, boolean light) {
        // The color is applied first and the light flag after it, so the flag is set once
        // StatusBarUtil has finished with the window.
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
        setStatusLight(activity, light);
    }

    /**
     * 状态栏文字/图标用深色(light = true)或浅色；Android 6.0 以下不支持，保持系统默认
     */
    public static void setStatusLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Read-modify-write keeps every other system UI flag as it was; only the light-status-bar
        // bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
