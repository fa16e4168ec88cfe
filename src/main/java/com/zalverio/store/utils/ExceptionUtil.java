/*
 * Routes errors by ZalveRioApplication.isCompleteProject. When it is true they go to
 * MobclickAgent.reportError; otherwise they are printed or logged locally under the tag
 * ExceptionUtil.
 */
package com.zalverio.store.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalverio.store.ZalveRioApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {


    private ExceptionUtil() {
        // Throwing keeps the class static-only, even if the constructor is reached by reflection.
        throw new AssertionError();
    }

    public static void handleException(Exception e) {
        if (ZalveRioApplication.isCompleteProject) {
            MobclickAgent.reportError(ZalveRioApplication.getInstance(), e);
        } else {
            e.printStackTrace();
        }
    }

    public static void handleException(Exception e, String tag) {
        if (ZalveRioApplication.isCompleteProject) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();

            // The stack trace text is built through a StringWriter, and a null or empty tag
            // becomes an empty prefix, so the report is the tag followed by the full trace.
            tag = TextUtils.isEmpty(tag) ? "" : tag;
            MobclickAgent.reportError(ZalveRioApplication.getInstance(), tag + stackTrace);
        } else {
            // Locally only the tag is logged, not the exception; String.valueOf turns a null tag
            // into the text null.
            Log.e("ExceptionUtil", String.valueOf(tag));
        }
    }

    public static void handleException(String stackTrace) {
        if (ZalveRioApplication.isCompleteProject) {
            MobclickAgent.reportError(ZalveRioApplication.getInstance(), stackTrace);
        } else {
            Log.e("ExceptionUtil", String.valueOf(stackTrace));
        }
    }
}
