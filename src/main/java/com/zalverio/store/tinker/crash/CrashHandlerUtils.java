/*
 * Writes one error report per call as a UTF-8 text file. Each file has a header with the time, app
 * version and device, followed by the message. Failures to create the directory or write the file
 * are swallowed rather than thrown to the caller.
 */
package com.zalverio.store.tinker.crash;

import android.content.Context;
import android.os.Build;

import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.AppCheckUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把错误日志写到 {@link Common#DIR_ERROR_LOG} 下(每条一个文件)，由 LogUpdataHelper 上传后删除
 */
public class CrashHandlerUtils {

    public static void saveLogToSDCard(Context context, String message) {
        File dir = new File(Common.DIR_ERROR_LOG);
        // If the directory is missing and cannot be created, the report is dropped without notice.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append("time:").append(time).append('\n');
        sb.append("version:").append(AppCheckUtils.getVersion(context)).append('\n');
        sb.append("device:").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append(message);
        // Named by the time in milliseconds. Two reports in the same millisecond share a name, and
        // the later one overwrites the earlier.
        File file = new File(dir, "error_" + System.currentTimeMillis() + ".log");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(sb.toString().getBytes("UTF-8"));
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
