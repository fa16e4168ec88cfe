/*
 * Static helpers over Android system services, used from activities and views. The keyboard
 * helpers use findInput to reach the EditText inside a composite view before they focus it, show
 * the keyboard, hide it or query it. The other helpers copy to the clipboard, open the dialer or a
 * QQ chat, request missing runtime permissions, and open the notification settings. Device checks
 * read the navigation bar setting and a vendor notch API through reflection, and any failure in
 * those checks returns a default value.
 */
package com.zalverio.store.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统服务的简单封装：软键盘、剪贴板、拨号、权限、通知设置、导航栏/刘海检测
 */
public class SimpleSystemServiceUtils {

    /**
     * 启动时申请的运行时权限
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Activities receive the permission result in onRequestPermissionsResult under this code
     * (0x101, 257).
     */
    public static final int REQUEST_CODE_PERMISSIONS = 0x101;

    private static InputMethodManager getImm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 视图本身是输入框时返回它；是容器(如带清除按钮的输入框)时返回其中第一个输入框；都不是时返回视图本身
     */
    private static View findInput(View view) {
        // Depth-first search: the first EditText found in child order is returned.
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findInput(group.getChildAt(i));
                // A child subtree with no EditText returns that child itself, so this check skips
                // it and the search continues.
                if (child instanceof EditText) {
                    return child;
                }
            }
        }
        // Falls back to the view itself, so callers never get null for a non-null view.
        return view;
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        View input = findInput(view);
        // The view must be focusable and focused before the input method will attach to it.
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = getImm(input.getContext());
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘并清除该视图的焦点；view 为 null(如页面没有焦点)时不做事
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getImm(view.getContext());
        if (imm != null) {
            // Hiding uses the window token, so it works from any view in the same window, not only
            // the focused one.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Clears focus on the nested input, so a container view also drops its EditText's focus.
        findInput(view).clearFocus();
    }

    /**
     * 收起页面上的软键盘(当前焦点所在的视图)
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view still supplies the window token needed to hide
            // the keyboard.
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(focus);
    }

    /**
     * 只收起软键盘，不改变焦点
     */
    public static void justHideImm(View view) {
        // View must be non-null here, unlike hideSoftInput(View).
        InputMethodManager imm = getImm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 软键盘当前是否为该输入框打开
     */
    public static boolean isSoftInput(View view) {
        InputMethodManager imm = getImm(view.getContext());
        // Checks the nested EditText, so passing a composite input box gives the same answer as
        // passing its field.
        return imm != null && imm.isActive(findInput(view));
    }

    /**
     * 复制文字到剪贴板并提示
     */
    public static void copyContent(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is fixed as "content"; the toast appears only when the clipboard
            // service was obtained.
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
            ToastUtils.showShort("已复制到剪贴板");
        }
    }

    /**
     * 拨打电话(进入拨号页，号码已填好)
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拨打书店的客服电话(书店信息里的联系电话)
     */
    public static void callServicePhone(Activity activity) {
        callPhone(activity, ZalveRioApplication.getLibraryContactPhone());
    }

    /**
     * 拨打平台客服电话：书店信息里有联系电话时用它，否则用内置的客服号码
     */
    public static void callZalverioServicePhone(Activity activity) {
        String phone = ZalveRioApplication.getLibraryContactPhone();
        if (TextUtils.isEmpty(phone)) {
            // An empty or null contact phone falls back to the service_phone string resource.
            phone = activity.getString(R.string.service_phone);
        }
        callPhone(activity, phone);
    }

    /**
     * 打开QQ与客服会话
     */
    public static void toQQ(Activity activity) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.getString(R.string.service_qq) + "&version=1";
        try {
            // With no app that handles the mqqwpa scheme, startActivity throws, and the catch
            // below shows an install hint instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }

    /**
     * 申请未授予的运行时权限(Android 6.0 以上)
     */
    public static void requestPermissions(Context context) {
        // Below Android 6.0 permissions are granted at install time, so nothing is requested; a
        // non-Activity context cannot show the dialog.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only permissions that are not yet granted are requested, so an empty list means no
            // dialog at all.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // The request is asynchronous; the user's answers reach the Activity later, tagged
            // with REQUEST_CODE_PERMISSIONS.
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * 系统通知是否对本应用打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 进入本应用的通知设置页(旧系统进入应用详情页)
     */
    public static void goToSet(Activity activity) {
        Intent intent = new Intent();
        // From Android 8.0 the app's own notification page takes a package extra; older systems
        // open the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    /**
     * 设备是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar resource; if the resource is
        // missing, the value stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The static SystemProperties.get is called by reflection; the receiver argument is
            // ignored for static methods.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The qemu.hw.mainkeys property overrides the resource: "1" means hardware keys and so
            // no bar, "0" forces a bar, and any other value keeps the resource result.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasNavigationBar;
    }

    /**
     * 主题里 actionBarSize 的像素高度
     */
    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme's complex dimension to pixels for the current density; a theme
            // without actionBarSize yields 0.
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 华为刘海屏检测
     */
    public static boolean hasNotchInHuawei(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            // The vendor class exists only on some devices; when it is absent, loadClass throws
            // and the method returns false.
            Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }
}
