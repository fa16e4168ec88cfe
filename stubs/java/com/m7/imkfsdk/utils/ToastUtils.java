package com.m7.imkfsdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the 7moor SDK's ToastUtils (com.m7.imkfsdk): shows a short toast with the
 * application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Context context = currentApplication();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The running application, found through the framework's ActivityThread. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
