/*
 * Reads files from the app's assets through the application instance. get returns the raw text
 * through JsonUtils, and getBean parses that text with Gson. getTypeFace loads fonts into a cache
 * that lasts for the whole process.
 */
package com.zalverio.store.utils;

import android.graphics.Typeface;

import com.google.gson.Gson;
import com.zalverio.store.ZalveRioApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取 assets 下的文件：文本、json 实体、字体
 */
public class AssetsUtils {

    /**
     * 字体创建开销大，同一路径只创建一次
     */
    private static final Map<String, Typeface> sTypefaceCache = new HashMap<>();

    /**
     * @return 文件文本，读取失败返回空串
     */
    public static String get(String fileName) {
        return JsonUtils.getJson(ZalveRioApplication.getInstance(), fileName);
    }

    /**
     * 把 assets 下的 json 文件解析成 clazz 实体，读取或解析失败返回 null
     */
    public static Object getBean(String fileName, Class<?> clazz) {
        String json = get(fileName);
        // JsonUtils yields an empty string when reading fails, so this check also covers a missing
        // file.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * assets 下的字体，读取失败返回默认字体
     */
    public static Typeface getTypeFace(String fontPath) {
        // The lock guards the HashMap and also makes concurrent callers wait for one font creation
        // instead of each creating it.
        synchronized (sTypefaceCache) {
            Typeface typeface = sTypefaceCache.get(fontPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ZalveRioApplication.getInstance().getAssets(), fontPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are not cached, so the next call for the same path tries again.
                    return Typeface.DEFAULT;
                }
                sTypefaceCache.put(fontPath, typeface);
            }
            return typeface;
        }
    }
}
