package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for StatusBarUtil (com.jaeger.library): colours the status bar, or lets the screen's
 * content run under a translucent status bar. alpha is 0 (clear) to 255 (opaque black shade).
 */
public final class StatusBarUtil {

    /** Shade used when the caller gives no alpha. */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    private StatusBarUtil() {
    }

    /** Status bar in color, darkened by statusBarAlpha; the content stays below the bar. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(shade(color, statusBarAlpha));
    }

    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    /** Content under the status bar, which is a black shade of the given alpha. */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(clamp(statusBarAlpha), 0, 0, 0));
    }

    /** Content under a fully clear status bar. */
    public static void setTransparent(Activity activity) {
        setTranslucent(activity, 0);
    }

    /**
     * Content under a translucent status bar, with needOffsetView moved down by the status bar
     * height so it is not covered (done once per view).
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
        if (needOffsetView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Object done = needOffsetView.getTag(R_TAG_OFFSET);
        if (done != null) {
            return;
        }
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(margins);
            needOffsetView.setTag(R_TAG_OFFSET, Boolean.TRUE);
        }
    }

    /**
     * View tag key marking a view already offset; View.setTag(int, Object) refuses framework ids,
     * so a negative key (top byte 0xff), as the library uses.
     */
    private static final int R_TAG_OFFSET = -123;

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int clamp(int alpha) {
        return Math.max(0, Math.min(255, alpha));
    }

    /** color darkened by alpha/255, kept opaque. */
    private static int shade(int color, int alpha) {
        float keep = 1 - clamp(alpha) / 255f;
        int r = (int) (Color.red(color) * keep + 0.5);
        int g = (int) (Color.green(color) * keep + 0.5);
        int b = (int) (Color.blue(color) * keep + 0.5);
        return Color.argb(255, r, g, b);
    }
}
