/*
 * Queues configuration results as a JSON list in SharedPreferences and later uploads them through
 * the account service, together with the files in the error-log directory. saveConfigurationLog
 * appends to the stored list. uploadLog reads a snapshot and sends one request per entry and per
 * non-empty file; on success it removes that entry through removeConfigurationLog or deletes that
 * file. Failed uploads leave the data in place for the next uploadLog call. Every
 * read-modify-write of the stored list holds the static LOCK, so success callbacks and new saves
 * from any instance do not overwrite each other.
 */
package com.zalverio.store.common;

import android.os.Build;
import android.text.TextUtils;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.ConfigurationLogParams;
import com.base.basesdk.data.param.ErrorLogParams;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.AppCheckUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 配置日志与错误日志的上报。
 * saveConfigurationLog 先把一条配置结果(如 112 = 极光别名注册，status 1 成功 / 0 失败)存到本地，
 * uploadLog 再把本地积攒的配置日志和 {@link Common#DIR_ERROR_LOG} 下的错误日志逐条上传，上传成功的从本地删除。
 */
public class LogUpdataHelper {

    /**
     * One SharedPreferences key holds the whole list as a JSON array; each save or removal
     * rewrites it in full.
     */
    private static final String SP_CONFIGURATION_LOG = "sp_configuration_log";
    /**
     * The lock is static, so separate helper instances share it. It guards only the stored
     * configuration list, not the error-log files.
     */
    private static final Object LOCK = new Object();

    /**
     * 记录一条配置日志
     *
     * @param status 1 成功，0 失败
     * @param type   配置项编号
     */
    public void saveConfigurationLog(int status, int type) {
        ConfigurationLogParams params = new ConfigurationLogParams();
        params.type = type;
        params.status = status;
        params.user_id = ZalveRioApplication.getUserId();
        params.version = AppCheckUtils.getVersion(ZalveRioApplication.getInstance());
        // The device string is the manufacturer, the model, the word "Android" and the release,
        // separated by spaces.
        params.device = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        // The time is in seconds, not milliseconds. Together with type and status it is what
        // removeConfigurationLog matches on, so two entries with the same type and status saved
        // within one second look identical there.
        params.time = System.currentTimeMillis() / 1000;
        // The read, append and write run under LOCK, so a concurrent removal cannot rewrite the
        // list between them and drop this entry.
        synchronized (LOCK) {
            List<ConfigurationLogParams> list = readConfigurationLogs();
            list.add(params);
            SharedPreferencesUtils.setString(SP_CONFIGURATION_LOG, new Gson().toJson(list));
        }
    }

    /**
     * 上传本地积攒的配置日志和错误日志
     */
    public void uploadLog(CompositeSubscription compositeSubscription) {
        // The snapshot is read under LOCK but the uploads run outside it; entries saved after this
        // point wait for the next call.
        List<ConfigurationLogParams> logs;
        synchronized (LOCK) {
            logs = readConfigurationLogs();
        }
        for (final ConfigurationLogParams params : logs) {
            Subscription subscription = AccountApiWrapper.getInstance().getAccountService()
                    .uploadConfigurationLog(params)
                    .compose(BaseApi.<Void>defaultSchedulers())
                    .subscribe(new SimpleCommonCallBack<Void>(compositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // 留在本地，下次再传
                        }

                        @Override
                        public void onCallNext(Void o) {
                            // Removal re-reads the stored list instead of using the snapshot, so
                            // entries added in the meantime survive.
                            removeConfigurationLog(params);
                        }
                    });
            // Each request is tracked in the caller's CompositeSubscription, so unsubscribing it
            // on teardown also stops pending uploads and their removals.
            compositeSubscription.add(subscription);
        }

        // listFiles returns null when the directory is missing, unreadable or not a directory; the
        // method then ends after the configuration logs.
        File[] errorFiles = new File(Common.DIR_ERROR_LOG).listFiles();
        if (errorFiles == null) {
            return;
        }
        for (final File file : errorFiles) {
            String content = readFile(file);
            // A file that reads as empty, including one that could not be opened, is deleted
            // without being uploaded.
            if (TextUtils.isEmpty(content)) {
                file.delete();
                continue;
            }
            ErrorLogParams params = new ErrorLogParams();
            params.user_id = ZalveRioApplication.getUserId();
            params.version = AppCheckUtils.getVersion(ZalveRioApplication.getInstance());
            params.device = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
            params.content = content;
            // The error time is the file's last-modified time, converted to seconds like the
            // configuration logs.
            params.time = file.lastModified() / 1000;
            Subscription subscription = AccountApiWrapper.getInstance().getAccountService()
                    .uploadErrorLog(params)
                    .compose(BaseApi.<Void>defaultSchedulers())
                    .subscribe(new SimpleCommonCallBack<Void>(compositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                        }

                        @Override
                        public void onCallNext(Void o) {
                            // The file is deleted only after the server accepted it; on error it
                            // stays and is sent again on the next call.
                            file.delete();
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Always returns a mutable list. A missing, empty or unparsable value yields a new empty
     * ArrayList that callers can add to directly, and unparsable JSON is then overwritten by the
     * next save.
     */
    private List<ConfigurationLogParams> readConfigurationLogs() {
        String json = SharedPreferencesUtils.getStringValue(SP_CONFIGURATION_LOG);
        List<ConfigurationLogParams> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<ConfigurationLogParams>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<ConfigurationLogParams>() : list;
    }

    private void removeConfigurationLog(ConfigurationLogParams done) {
        synchronized (LOCK) {
            List<ConfigurationLogParams> list = readConfigurationLogs();
            List<ConfigurationLogParams> left = new ArrayList<>();
            for (ConfigurationLogParams p : list) {
                // Entries are matched by value on type, status and time rather than by reference,
                // because the stored list is freshly deserialised. Every entry equal in those
                // three fields is removed together.
                if (!(p.type == done.type && p.status == done.status && p.time == done.time)) {
                    left.add(p);
                }
            }
            SharedPreferencesUtils.setString(SP_CONFIGURATION_LOG, new Gson().toJson(left));
        }
    }

    /**
     * Reads the file as UTF-8, line by line, adding a newline after every line, so a one-line file
     * "abc" returns "abc\n". On an IOException the lines read so far are returned.
     */
    private static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
