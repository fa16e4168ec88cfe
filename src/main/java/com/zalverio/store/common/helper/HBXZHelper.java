package com.zalverio.store.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.base.basesdk.utils.ToastUtils;

public class HBXZHelper {

    public static String scheme = "zalverio://";
    public static String host = "hb";

    /**
     * 到详情页
     *
     * @param context
     */
    public static void toContent(Context context) {
        // Opens through the custom scheme with an implicit intent. With no handler installed,
        // the ActivityNotFoundException is caught and the download hint is shown, as in toHome.
        String url = scheme + host + "/qrcode/contents?isbn=9781407219790";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("哟，赶紧下载安孩宝小镇吧");
        }
        return;
    }

    /**
     * 到首页
     *
     * @param context
     */
    public static void toHome(Context context) {
        String url = scheme + host + "/main";
        toZalveRioXiaoZhen(context, url);
    }

    private static void toZalveRioXiaoZhen(Context context, String url) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.zalverio");
        if (intent != null) {
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("哟，赶紧下载安孩宝小镇吧");
        }
    }
}
