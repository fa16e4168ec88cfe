/*
 * Each public entry point checks its input and hands a runnable to runOnMain. runOnMain runs it at
 * once on the main thread or posts it through one static main-looper handler. show then cancels
 * the toast kept in sToast, builds the new one around the given view and stores it for the next
 * call.
 */
package com.base.basesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.basesdk.R;
import com.base.basesdk.module.base.ModuleCore;

/**
 * 屏幕居中显示的短时提示，可在任意线程调用，非主线程的调用会转到主线程显示。
 * 文字提示使用 layout_center_toast 布局，也可以直接显示一个自定义 View。
 * 新的提示会替换正在显示的提示。
 */
public class ToastUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only show reads or writes this field, and show runs only on the main thread, so the field
     * stays on one thread.
     */
    private static Toast sToast;

    /**
     * 文字提示，空文字不提示
     */
    public static void showShort(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = ModuleCore.getApplication();
                View view = LayoutInflater.from(context).inflate(R.layout.layout_center_toast, null);
                TextView tv = (TextView) view.findViewById(R.id.toast_message);
                tv.setText(msg);
                show(msg, view);
            }
        });
    }

    public static void showShort(int resId) {
        showShort(ModuleCore.getApplication().getText(resId));
    }

    public static void shortToast(int resId) {
        showShort(resId);
    }

    /**
     * 以自定义 View 作为提示内容
     */
    public static void showShort(final View view) {
        if (view == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The text is empty because the caller's view takes the place of the standard
                // message view.
                show("", view);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline, so the toast appears at once; other threads
        // queue it through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    private static void show(CharSequence text, View view) {
        if (sToast != null) {
            sToast.cancel();
        }
        // makeText sets the duration and context, setView swaps in the custom layout, and CENTER
        // gravity with zero offsets places it mid-screen.
        Toast toast = Toast.makeText(ModuleCore.getApplication(), text, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        sToast = toast;
    }
}
