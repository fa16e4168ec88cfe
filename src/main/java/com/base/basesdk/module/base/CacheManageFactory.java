package com.base.basesdk.module.base;

/**
 * @description: 缓存管理
 */
public interface CacheManageFactory<T> {

    /**
     * 保存数据
     *
     * @param type type
     * @param data data
     */
    void putCache(String type, T data);

    /**
     * 清除所有数据
     */
    void clearAll();

}
