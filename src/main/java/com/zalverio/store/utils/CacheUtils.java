/*
 * Thin wrapper around ACache. The static get methods build a new wrapper over the ACache for a
 * cache name, and each instance method forwards a single call to it, so every storage rule comes
 * from ACache.
 */
package com.zalverio.store.utils;

import android.content.Context;

import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.common.constants.Common;

import java.io.Serializable;

/**
 * 应用数据缓存。get(Context) 使用 {@link Common#CacheFileName}("com.zalverio.u")，
 * 登录用户("user")、书店信息("base_library_info")等都存在这里，退出登录时整体清空。
 */
public class CacheUtils {

    private final ACache mACache;

    /**
     * The constructor is private, so instances come only from the get methods.
     */
    private CacheUtils(ACache aCache) {
        mACache = aCache;
    }

    public static CacheUtils get(Context context) {
        return get(context, Common.CacheFileName);
    }

    /**
     * Each call returns a fresh wrapper; callers using the same name share data only through
     * ACache.
     */
    public static CacheUtils get(Context context, String cacheName) {
        return new CacheUtils(ACache.get(context, cacheName));
    }

    public void put(String key, String value) {
        mACache.put(key, value);
    }

    public void put(String key, Serializable value) {
        mACache.put(key, value);
    }

    public String getAsString(String key) {
        return mACache.getAsString(key);
    }

    public Object getAsObject(String key) {
        return mACache.getAsObject(key);
    }

    public boolean remove(String key) {
        return mACache.remove(key);
    }

    public void clear() {
        mACache.clear();
    }
}
