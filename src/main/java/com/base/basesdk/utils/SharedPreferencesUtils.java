/*
 * Reads and writes strings, numbers, booleans and Gson JSON objects under keys in one private
 * preferences file, reached through the application that ModuleCore holds. Each call fetches the
 * file again. Each write goes through apply, so later reads in the same process see the value at
 * once while the disk write finishes in the background.
 */
package com.base.basesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.basesdk.module.base.ModuleCore;
import com.base.basesdk.thirdparty.klog.KLog;
import com.google.gson.Gson;

/**
 * 应用级的键值存储，所有数据保存在同一个 SharedPreferences 文件中。
 * 使用前 ModuleCore.initialize(Application) 必须已经调用过。
 */
public class SharedPreferencesUtils {

    /**
     * 存储文件名
     */
    public static final String FILE_NAME = "basesdk_share_data";

    private static SharedPreferences getSp() {
        return ModuleCore.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getStringValue(String key) {
        return getSp().getString(key, "");
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    /**
     * 没有保存过时返回 0
     */
    public static long getLongValue(String key) {
        return getSp().getLong(key, 0L);
    }

    /**
     * 对象以 json 形式保存
     */
    public static void setObject(String key, Object object) {
        // A null object removes the key instead of storing JSON null, so getObject later returns
        // null for it.
        if (object == null) {
            remove(key);
            return;
        }
        setString(key, new Gson().toJson(object));
    }

    /**
     * 没有保存过或内容无法解析时返回 null
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getStringValue(key);
        // A missing key comes back from getStringValue as the empty string, and this check turns
        // that into null before Gson sees it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse failure is logged and mapped to null, so callers cannot tell stored data
            // that no longer fits the class from a missing key.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            KLog.e(e);
            return null;
        }
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
