/*
 * Thin wrappers over android.util.Log that write the literal text "null" when the message is null.
 */
package com.zalverio.store.utils;

import android.util.Log;

/**
 * 日志输出，按 tag 打到 logcat
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
