/*
 * Generic cache contract with an id membership test, an expiry check and full eviction.
 */
package com.base.basesdk.data.cache;

public interface Cache<T> {

    boolean isCached(T dataId);

    boolean isExpired();

    void evictAll();
}
