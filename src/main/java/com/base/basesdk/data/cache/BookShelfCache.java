/*
 * Book-shelf cache contract keyed by Integer ids, adding nothing to Cache.
 */
package com.base.basesdk.data.cache;

public interface BookShelfCache extends Cache<Integer> {
}
