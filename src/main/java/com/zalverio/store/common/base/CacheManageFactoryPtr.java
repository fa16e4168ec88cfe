/*
 * Cache contract that also returns stored entries as lists of items, either directly or as an
 * RxJava Observable, keyed by a type string.
 */
package com.zalverio.store.common.base;

import com.base.basesdk.module.base.CacheManageFactory;

import java.util.List;

import rx.Observable;

public interface CacheManageFactoryPtr<T, E> extends CacheManageFactory<E> {
    @Override
    void clearAll();

    @Override
    void putCache(String type, E response);

    List<T> getCacheList(String type);

    Observable<List<T>> getCacheObservableList(String type);
}
