/*
 * Reads the app version through AppCheckUtils and asks the media scanner to index files so gallery
 * apps can show them; the toast variant only adds a message after the single-file request.
 */
package com.zalverio.store.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;

import java.io.File;

/**
 * 系统相关：版本号、通知媒体库刷新
 */
public class OSUtil {

    /**
     * 本应用的版本名
     */
    public static String getVersion() {
        return AppCheckUtils.getVersion(ZalveRioApplication.getInstance());
    }

    /**
     * 扫描外部存储，让相册看到新图片
     */
    public static void refreshMediaStore(Context context) {
        // Requests a scan of the external storage root path, with no MIME type and no completion
        // callback.
        MediaScannerConnection.scanFile(context,
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }

    /**
     * 通知媒体库收录一个新文件
     */
    public static void refreshMediaStore(Context context, File file) {
        if (file == null) {
            return;
        }
        // Both the scan-file broadcast and a direct MediaScannerConnection request are issued for
        // the same file path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 通知媒体库收录新文件，并提示 toast
     */
    public static void refreshMediaStore(Context context, File file, String toast) {
        refreshMediaStore(context, file);
        ToastUtils.showShort(toast);
    }
}
