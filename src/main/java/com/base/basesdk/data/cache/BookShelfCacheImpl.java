/*
 * Book-shelf cache that holds nothing: every id reports as not cached, nothing is ever expired,
 * and eviction does nothing.
 */
package com.base.basesdk.data.cache;

public class BookShelfCacheImpl implements BookShelfCache {
    @Override
    public boolean isCached(Integer dataId) {
        return false;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void evictAll() {

    }
}
